package extraction;

/** The merge step of a pack's extraction (task id and pack name). */
public class MergeTask extends androidx.datastore.preferences.protobuf.k_2 {
    public MergeTask(int id, String packName) {
        super(id, packName);
    }
}
