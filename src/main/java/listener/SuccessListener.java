package listener;

/** Told the result of an operation that succeeded. */
public interface SuccessListener {
    /**
     * Called only on success; result is a plain Object and may be null.
     */
    void onSuccess(Object result);
}
