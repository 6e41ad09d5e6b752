package http.client;

public final class ExecuteContinuation extends mh.c_2 {
    public int state;
    public Object result;

    public ExecuteContinuation(kh.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.state |= 0x80000000;
        // The result of of.b0_2.a is returned as the result of resuming.
        return of.b0_2.a(null, null, null, this);
    }
}
