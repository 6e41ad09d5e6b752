/*
 * File system exception that passes its two files and its reason string straight to the parent.
 */
package reader;

import kotlin.io.FileSystemException;

import java.io.File;

public final class TempFileSession extends FileSystemException {
    public TempFileSession(File outputDir, File name, String directory) {
        super(outputDir, name, directory);
    }
}
