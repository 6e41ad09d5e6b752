/*
 * Unpacks a zip-style byte stream as it is written, in pieces of any size. When no entry is in
 * progress (remaining and written both 0), the EntryHeaderReader parses the next header. Stored
 * files then go to a FileOutputStream under outputDir, while compressed entries, directories and
 * the trailer go to the SliceWriter. remaining, written, currentEntry and currentOut carry an
 * entry across write calls.
 */
package assetpack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import utils.DialogUtils;

public final class ExtractingOutputStream extends OutputStream {

  public final File outputDir;
  public final SliceWriter listener;

  public final EntryHeaderReader reader = new EntryHeaderReader();

  public long remaining;

  public long written;

  public ZipEntryHeader currentEntry;

  public FileOutputStream currentOut;

  public ExtractingOutputStream(File outputDir, SliceWriter listener) {
    this.outputDir = outputDir;
    this.listener = listener;
  }

  /**
   * Compares canonical paths with a trailing separator, so /out/ab is not taken as inside /out. An
   * entry "../x" that resolves to /x is rejected.
   */
  private static boolean isInside(File dir, File file) throws IOException {
    String basePath = dir.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return file.getCanonicalPath().startsWith(basePath);
  }

  @Override
  public final void write(int i) throws IOException {
    write(new byte[] {(byte) i}, 0, 1);
  }

  @Override
  public final void write(byte[] bytes) throws IOException {
    write(bytes, 0, bytes.length);
  }

  @Override
  public final void write(byte[] bytes, int offset, int length) throws IOException {
    while (length > 0) {
      long remaining = this.remaining;
      int stored = 0;
      if (remaining == 0L && this.written == 0L) {
        EntryHeaderReader reader = this.reader;
        // On -1 the call returns at once, and the rest of this buffer is not handled.
        int consumed = reader.read(bytes, offset, length);
        if (consumed == -1) {
          return;
        }
        offset += consumed;
        length -= consumed;
        ZipEntryHeader entry = reader.header();
        this.currentEntry = entry;
        SliceWriter listener = this.listener;
        if (entry.isTrailer) {
          this.remaining = 0L;
          byte[] headerBytes = entry.headerBytes;
          listener.writeHeader(headerBytes.length, headerBytes);
          // A nonzero written stops header parsing for good: every later byte goes to writeData,
          // placed after the trailer header.
          this.written = this.currentEntry.headerBytes.length;
        } else if (entry.compressionMethod != 0) {
          byte[] headerBytes = this.currentEntry.headerBytes;
          listener.writeHeader(headerBytes.length, headerBytes);
          this.remaining = this.currentEntry.size;
        } else {
          String name = entry.name;
          if (name == null ? false : name.endsWith("/")) {
            byte[] headerBytes = this.currentEntry.headerBytes;
            listener.writeHeader(headerBytes.length, headerBytes);
            this.remaining = this.currentEntry.size;
          } else {
            // Stored entries are written straight to a file under the output directory.
            listener.writeFileHeader(this.currentEntry.headerBytes);
            File file = new File(this.outputDir, this.currentEntry.name);
            if (!isInside(this.outputDir, file)) {
              throw new IOException(
                  "Entry is outside of the output directory: " + this.currentEntry.name);
            }
            // The check above keeps file under outputDir, so it always has a parent to create.
            file.getParentFile().mkdirs();
            this.remaining = this.currentEntry.size;
            this.currentOut = DialogUtils.wrap(new FileOutputStream(file), file);
          }
        }
      }
      String name = this.currentEntry.name;
      // Directory entries consume no data bytes here; only their header went to the listener.
      if (name == null ? false : name.endsWith("/")) {
        continue;
      }
      int read;
      if (this.currentEntry.isTrailer) {
        this.listener.writeData(this.written, bytes, offset, length);
        this.written += (long) length;
        read = length;
      } else {
        if (this.currentEntry.compressionMethod == 0) {
          stored = 1;
        }
        if (stored != 0) {
          // Clamped to the entry's end so that following bytes start the next header; closing at 0
          // lets the next pass parse it.
          read = (int) Math.min(length, this.remaining);
          this.currentOut.write(bytes, offset, read);
          if ((this.remaining -= (long) read) == 0L) {
            this.currentOut.close();
          }
        } else {
          read = (int) Math.min(length, this.remaining);
          ZipEntryHeader entry = this.currentEntry;
          // Position within the entry's header-plus-data image. Example: header 30, size 100 and
          // remaining 60 give 30 + 100 - 60 = 70.
          long position = entry.headerBytes.length + entry.size - this.remaining;
          this.listener.writeData(position, bytes, offset, read);
          this.remaining -= (long) read;
        }
      }
      offset += read;
      length -= read;
    }
  }
}
