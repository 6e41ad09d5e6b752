package extraction;

/** The download step of a pack's extraction (task id and pack name). */
public class DownloadTask extends androidx.datastore.preferences.protobuf.k_2 {
    public DownloadTask(int id, String packName) {
        super(id, packName);
    }
}
