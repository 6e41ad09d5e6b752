package assetpack;

/**
 * Slice header carrying session, chunk number and byte size for a pack.
 */
public final class SliceHeader extends androidx.datastore.preferences.protobuf.k_2 {
  public final int sessionId;
  public final int chunkNumber;
  public final long size;
  /** How the slice's task ended, as app/dispatch2/DispatchRunnable kind 9 reports it. */
  public int status;
  public Object detail;

  public SliceHeader(int id, int sessionId, int chunkNumber, long size, String packName) {
    super(id, packName);
    this.sessionId = sessionId;
    this.chunkNumber = chunkNumber;
    this.size = size;
  }
}
