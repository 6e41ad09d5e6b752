package extraction;

/** Told that an extraction task of a pack ended, with its status and detail. */
public interface TaskCallback {
    void onComplete(int status, String packName, Object detail);
}
