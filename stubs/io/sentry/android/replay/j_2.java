// Stands in for Sentry's obfuscated io.sentry.android.replay.j (the session-replay frame cache).
package io.sentry.android.replay;

import java.io.File;

public abstract class j_2 {
    /** Takes a stored frame file with its timestamp and, when known, the screen it shows. */
    public abstract void b(File frame, long timestamp, String screen);
}
