package stream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Opens the stream a file is written through. */
public final class FileStreams {
    /**
     * Only static helpers, so it is never instantiated.
     */
    private FileStreams() {
    }

    public static OutputStream wrap(FileOutputStream stream, File file) {
        return stream;
    }
}
