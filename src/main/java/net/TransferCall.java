/*
 * Continuation for RecordCodec.transfer that carries a channel, source, sink, int counters and a
 * long total. On resume it stores the result and sets the sign bit of state, leaving the other
 * bits, so 3 becomes Integer.MIN_VALUE + 3. It then calls transfer with the codec and itself.
 */
package net;

public final class TransferCall extends coroutines.Continuation {
    public io.ktor.utils.io.m0_2 channel;
    public bytes.ByteSource source;
    public bytes.ByteSink sink;
    public int remaining;
    public int offset;
    public int limit;
    public int count;
    public long total;
    public Object result;
    public final RecordCodec codec;
    public int state;

    public TransferCall(RecordCodec codec, coroutines.Continuation continuation) {
        super(continuation);
        this.codec = codec;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return RecordCodec.transfer(this.codec, null, this);
    }
}
