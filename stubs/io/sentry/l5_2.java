// Stands in for Sentry's SentryOptions.BeforeBreadcrumbCallback (obfuscated io.sentry.l5_2): may
// change a breadcrumb, or drop it by giving null (app/core2/MultiHandler).
package io.sentry;

public interface l5_2 {
    e_2 filterBreadcrumb(e_2 breadcrumb, f0_2 hint);
}
