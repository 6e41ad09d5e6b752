// Stands in for Sentry's obfuscated class named androidx.fragment.app.e in the shrunk build (the
// fire-and-forget sender of the envelopes cached in a directory).
package androidx.fragment.app;

import io.sentry.ILogger;
import io.sentry.z_2;
import java.io.File;

public final class e_2 {
    public final ILogger a;
    public final String b;
    public final z_2 c;
    public final File d;

    public e_2(ILogger logger, String dirPath, z_2 sender, File dir) {
        this.a = logger;
        this.b = dirPath;
        this.c = sender;
        this.d = dir;
    }
}
