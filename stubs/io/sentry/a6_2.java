// Stand-in for io.sentry.a6_2 of the app's shrunk build: Sentry's options (SentryOptions) with the
// members the app's Sentry code reads: the diagnostic logger (n: message, f: message with an error),
// the event serializer and the fatal logger. Nothing is sent or logged here.
package io.sentry;

public class a6_2 {
    /** The diagnostic logger; it drops every message. */
    public static class Logger {
        public void n(z4_2 level, String message, Object... args) {
        }

        public void f(z4_2 level, String message, Throwable throwable) {
        }
    }

    public Logger logger = new Logger();
    public Logger fatalLogger = logger;
    /** No serializer is set: events are never written out. */
    public Object serializer;

    public Logger getLogger() {
        return logger;
    }
}
