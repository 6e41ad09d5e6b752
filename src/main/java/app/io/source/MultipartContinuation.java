/*
 * Frame for the multipart handler's suspending part reader. It keeps the raw bytes, two buffers,
 * the decoder, the channel, the charset, the current part index and the length alive across
 * suspensions. Resuming hands the frame back to readParts on the same handler.
 */
package app.io.source;

import buffers.Buffer2;
import decoding.Decoder;
import io.ktor.utils.io.u_2;

import java.nio.charset.Charset;

public final class MultipartContinuation extends continuations.Continuation {
    public final MultipartHandler owner;
    public byte[] bytes;
    public Buffer2 first;
    public Buffer2 second;
    public Decoder payload;
    public u_2 channel;
    public Charset charset;
    public int index;
    /**
     * Boxed Long, so unlike index it may hold null.
     */
    public Long length;
    public int state;
    public Object result;

    public MultipartContinuation(MultipartHandler owner, continuations.Continuation owner_) {
        super(owner_);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return this.owner.readParts(null, null, null, null, this);
    }
}
