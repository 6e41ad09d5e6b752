// Stands in for Sentry's obfuscated io.sentry.android.core.n0 (EmptySecureContentProvider, the SDK's
// content providers that only the app itself may call).
package io.sentry.android.core;

public abstract class n0_2 extends android.content.ContentProvider {
}
