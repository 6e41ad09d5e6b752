// Stand-in for Sentry's io.sentry.protocol.User (Sentry is not on the classpath): the user that
// reports carry. The shrunk fields are read by io.sentry.v3 (b id, a email, d IP address,
// c username).
package io.sentry.protocol;

public final class User {
    public String a;
    public String b;
    public String c;
    public String d;

    public String getId() {
        return b;
    }

    public void setId(String id) {
        this.b = id;
    }
}
