// Stands in for p6.GifWriter of the app's shrunk build: writes a byte buffer's remaining bytes to a
// file (Glide's ByteBufferUtil.toFile).
package p6;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class GifWriter {
    private GifWriter() {
    }

    public static void write(ByteBuffer buffer, File file) throws IOException {
        // Glide rewinds and drains the caller's own buffer; this duplicate leaves the caller's
        // position where it was.
        ByteBuffer source = buffer.duplicate();
        source.position(0);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileChannel channel = raf.getChannel()) {
            raf.setLength(0);
            while (source.hasRemaining()) {
                channel.write(source);
            }
            channel.force(false);
        }
    }
}
