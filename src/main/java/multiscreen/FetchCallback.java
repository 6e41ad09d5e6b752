package multiscreen;

/**
 * Receives the outcome of a request made for owner; kind 2 is a device description fetch. The
 * outcome is kept in result or error.
 */
public class FetchCallback implements ResultCallback {
    public final int kind;
    public final Object owner;
    /**
     * Volatile, because the fetch thread sets it and other threads read it.
     */
    public volatile Object result;
    public volatile MultiscreenError error;

    public FetchCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        this.result = result;
    }

    @Override
    public void onError(MultiscreenError error) {
        this.error = error;
    }
}
