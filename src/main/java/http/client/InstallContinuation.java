/*
 * Continuation state for owner.a. When resumed, k stores the result, sets the top bit of state and
 * calls owner.a again with itself, so that call can continue.
 */
package http.client;

public final class InstallContinuation extends mh.c_2 {
    public Object result;
    public int state;
    public final of.c1_2 owner;

    public InstallContinuation(of.c1_2 owner, mh.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.a(null, this);
    }
}
