// Stands in for io.sentry.instrumentation.file.SentryFileWriter (Sentry's file-I/O instrumented
// FileWriter; Sentry is not on the classpath): a plain FileWriter without the I/O spans.
package io.sentry.instrumentation.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class SentryFileWriter extends FileWriter {
    public SentryFileWriter(File file) throws IOException {
        super(file);
    }
}
