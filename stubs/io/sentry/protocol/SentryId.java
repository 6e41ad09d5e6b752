// Stands in for Sentry's io.sentry.protocol.SentryId (Sentry is not on the classpath): a random UUID shown
// as 32 hex digits; EMPTY_ID is all zeros.
package io.sentry.protocol;

import java.util.UUID;

public final class SentryId {
    public static final SentryId EMPTY_ID = new SentryId(new UUID(0L, 0L));

    private final UUID uuid;

    public SentryId() {
        this(UUID.randomUUID());
    }

    public SentryId(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return uuid.toString().replace("-", "");
    }
}
