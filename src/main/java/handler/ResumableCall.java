/*
 * Continuation for ClientHandler.handle: on resume it stores the incoming result, flags state and
 * calls handle again with itself.
 */
package handler;

public final class ResumableCall extends coroutines.Continuation {
    public Object result;
    public int state;
    public final ClientHandler handler;

    public ResumableCall(ClientHandler handler, coroutines.Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the other bits, so a state of 2 becomes Integer.MIN_VALUE +
        // 2.
        this.state |= Integer.MIN_VALUE;
        return this.handler.handle(null, this);
    }
}
