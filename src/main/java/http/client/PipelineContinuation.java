/*
 * Keeps a channel across suspension for of.w0_2.a. When resumed, k stores the value, sets state's
 * top bit and calls that method again with itself.
 */
package http.client;

public final class PipelineContinuation extends mh.c_2 {
    public io.ktor.utils.io.u_2 channel;
    public Object result;
    public int state;

    public PipelineContinuation(kh.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.state |= 0x80000000;
        return of.w0_2.a(null, this);
    }
}
