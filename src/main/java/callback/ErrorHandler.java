package callback;

/** Receives the data a read produced. */
public interface ErrorHandler {
    /**
     * Typed as Object; the receiver must know which type to expect.
     */
    void onResult(Object result);
}
