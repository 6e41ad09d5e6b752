package reader;

import io.ktor.utils.io.v0_2;

import java.io.File;

public final class TempFileSession extends v0_2 {
    /**
     * Passes its three arguments to the base unchanged and in order.
     */
    public TempFileSession(File outputDir, File name, String directory) {
        super(outputDir, name, directory);
    }
}
