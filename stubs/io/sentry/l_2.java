// Stands in for io.sentry.l_2 of the app's shrunk build: Sentry's DataCategory, the kind of data a
// client report counts.
package io.sentry;

public enum l_2 {
    All("__all__"),
    Default("default"),
    Error("error"),
    Session("session"),
    Attachment("attachment"),
    Monitor("monitor"),
    Profile("profile"),
    Transaction("transaction"),
    Replay("replay"),
    Span("span"),
    Security("security"),
    UserReport("user_report"),
    Unknown("unknown");

    private final String category;

    l_2(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
