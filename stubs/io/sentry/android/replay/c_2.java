// Stands in for Sentry replay's breadcrumb converter (obfuscated io.sentry.android.replay.c_2,
// DefaultReplayBreadcrumbConverter): the app only passes it along when it wraps a breadcrumb
// filter (app/core2/MultiHandler), so no member is called.
package io.sentry.android.replay;

public interface c_2 {
}
