package callback;

/** Told that an operation completed, with the exception it failed with, or null. */
public interface ResponseCallback {
    /**
     * A null exception means the operation succeeded.
     */
    void onCompleted(Exception exception);
}
