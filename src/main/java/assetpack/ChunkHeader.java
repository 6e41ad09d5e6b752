/*
 * Immutable record of one chunk: session, byte offset, chunk number and size, slice count, name,
 * length and an input stream over its file descriptor. The id and pack name are handed to the
 * superclass.
 */
package assetpack;

import android.os.ParcelFileDescriptor;

public final class ChunkHeader extends androidx.datastore.preferences.protobuf.k_2 {
  public final int sessionId;
  public final long offset;
  public final int chunkNumber;
  public final long chunkSize;
  public final int sliceCount;
  public final String name;
  public final long length;
  /**
   * Closing this stream also closes the underlying ParcelFileDescriptor.
   */
  public final ParcelFileDescriptor.AutoCloseInputStream descriptor;

  public ChunkHeader(
      int id,
      String packName,
      int sessionId,
      long offset,
      int chunkNumber,
      long chunkSize,
      int sliceCount,
      String name,
      long length,
      ParcelFileDescriptor.AutoCloseInputStream descriptor) {
    super(id, packName);
    this.sessionId = sessionId;
    this.offset = offset;
    this.chunkNumber = chunkNumber;
    this.chunkSize = chunkSize;
    this.sliceCount = sliceCount;
    this.name = name;
    this.length = length;
    this.descriptor = descriptor;
  }
}
