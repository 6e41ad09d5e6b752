/*
 * Continuation for RecordCodec.fillBuffer that carries fields for a channel, writer, buffer,
 * offset and count. On resume it stores the incoming value in result2 rather than result. It then
 * sets the sign bit of state and calls fillBuffer with the codec and itself.
 */
package net;

import java.nio.ByteBuffer;

public final class BufferCall extends coroutines.Continuation {
    public io.ktor.utils.io.u_2 channel;
    public output.BufferWriter writer;
    public Object result;
    public ByteBuffer buffer;
    public int offset;
    public int count;
    public Object result2;
    public final RecordCodec codec;
    public int state;

    public BufferCall(RecordCodec codec, coroutines.Continuation continuation) {
        super(continuation);
        this.codec = codec;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result2 = obj;
        this.state |= Integer.MIN_VALUE;
        return RecordCodec.fillBuffer(this.codec, null, this);
    }
}
