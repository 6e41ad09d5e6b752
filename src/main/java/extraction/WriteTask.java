package extraction;

/** The task that writes a pack's extracted files; status and detail describe how it ended. */
public class WriteTask extends androidx.datastore.preferences.protobuf.k_2 {
    public final int status;
    public final Object detail;

    /**
     * status and detail are final, so a different outcome needs a new task.
     */
    public WriteTask(int id, String packName, int status, Object detail) {
        super(id, packName);
        this.status = status;
        this.detail = detail;
    }
}
