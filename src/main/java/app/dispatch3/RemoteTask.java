package app.dispatch3;

/** A call made on a remote client; its outcome goes to result. */
public interface RemoteTask {
    /**
     * Both arguments are untyped; caller and implementation must agree on their types.
     */
    void accept(Object client, Object result);
}
