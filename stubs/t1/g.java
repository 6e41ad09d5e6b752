// Stands in for t1.g of the app's shrunk build: the player's constants; d is the Widevine DRM
// scheme UUID.
package t1;

import java.util.UUID;

public final class g {
    public static final UUID d = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private g() {
    }
}
