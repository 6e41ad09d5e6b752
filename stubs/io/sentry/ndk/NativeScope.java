// Stands in for Sentry's io.sentry.ndk.NativeScope (Sentry's NDK library is not on the classpath and no
// native crash reporting runs here): the scope setters accept the values and keep nothing.
package io.sentry.ndk;

public final class NativeScope {
    private NativeScope() {
    }

    public static void nativeAddBreadcrumb(String level, String message, String category, String type,
                                           String timestamp, String data) {
    }

    public static void nativeSetUser(String id, String email, String ipAddress, String username) {
    }

    public static void nativeRemoveUser() {
    }

    public static void nativeSetTrace(String traceId, String spanId) {
    }
}
