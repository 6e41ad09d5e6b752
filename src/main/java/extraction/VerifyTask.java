package extraction;

/** The verify step of a pack's extraction (task id and pack name). */
public class VerifyTask extends androidx.datastore.preferences.protobuf.k_2 {
    public VerifyTask(int id, String packName) {
        super(id, packName);
    }
}
