// Stands in for io.sentry.protocol.v_2 of the app's shrunk build: Sentry's SentryId; b is the empty
// id (32 zeros) that clears an id on the scope.
package io.sentry.protocol;

import java.util.UUID;

public final class v_2 {
    public static final v_2 b = new v_2(new UUID(0L, 0L));

    private final UUID uuid;

    public v_2(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return uuid.toString().replace("-", "");
    }
}
