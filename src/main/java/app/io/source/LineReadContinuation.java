/*
 * Suspension frame for line reading. It keeps the reader and the partly built line in a
 * StringBuilder, so resuming ContentCodecs.readLine continues the same line.
 */
package app.io.source;

public final class LineReadContinuation extends continuations.Continuation {
    public DownloadConfirmListener reader;
    public StringBuilder builder;
    public int state;
    public Object result;

    public LineReadContinuation(coroutines.Continuation owner) {
        super(owner);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return ContentCodecs.readLine(null, null, this);
    }
}
