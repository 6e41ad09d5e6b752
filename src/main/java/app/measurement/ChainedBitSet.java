/*
 * Serves several unrelated roles picked by type at construction, all sharing the fields bits and
 * inner. With type 3 it is a growable bit set: each object holds 64 bits, with index 0 in the
 * lowest bit, and inner links to the next object, which holds indexes 64 and up. In the other
 * roles inner holds a wrapped object, and each interface method casts it to the type that method
 * needs, so calling a method meant for another role fails with ClassCastException. Wrapped inputs
 * and chunk tables see positions and times shifted by bits, and failure reporting uses bits as a
 * request id.
 */
package app.measurement;

import app.api.ApiFailure;
import app.cast.PendingRequest;
import app.common.Checks;
import app.core3.FailureHandler;
import app.data.DataReadException;
import app.extract.ChunkTable;
import app.extract.ExtractInput;
import app.extract.ExtractOutput;
import app.extract.OffsetSeekMapping;
import app.extract.SeekMapping;
import app.extract.TrackSink;
import app.log.AppLog;
import app.parse.MalformedDataException;
import app.ranges.ByteRange;
import app.segments.SegmentIndex;
import app.services.ServiceHandle;
import app.session.RemoteSession;
import app.stream.StreamException;
import app.tasks.FailureListener;
import app.util.Utils;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Type 3 is a bit set stored in 64-bit words, chained through {@code inner}.
 * The other types wrap the object held in {@code inner} and shift positions by {@code bits}.
 */
public final class ChainedBitSet implements SegmentIndex, FailureListener, ExtractInput, ExtractOutput {

    public long bits;
    public Object inner;
    public final int type;

    public ChainedBitSet(ServiceHandle handle) {
        type = 0;
        Checks.notNull(handle);
        inner = handle;
    }

    /**
     * Starts as a single empty word with no successor; later words are added only when an
     * operation needs them.
     */
    public ChainedBitSet() {
        type = 3;
        bits = 0;
    }

    /**
     * The wrapped input must already be at or past the offset, so getPosition starts non-negative;
     * for example, input at 100 with offset 40 reports 60.
     */
    public ChainedBitSet(ExtractInput fragment, long initialOffset) {
        type = 5;
        inner = fragment;
        AppLog.checkArgument(fragment.getPosition() >= initialOffset);
        this.bits = initialOffset;
    }

    /**
     * Same as the next constructor apart from parameter order; the caller chooses the role number.
     */
    public ChainedBitSet(Object object, long argBits, int _type) {
        type = _type;
        inner = object;
        bits = argBits;
    }

    public ChainedBitSet(long argBits, Object object, int _type) {
        type = _type;
        bits = argBits;
        inner = object;
    }

    @Override
    public final long getChunkStart(long samplePosition, long topQualityIndex) {
        return ((ChunkTable) inner).count;
    }

    @Override
    public final void registerListener(SeekMapping listener) {
        ((ExtractOutput) (inner)).registerListener(new OffsetSeekMapping(this, listener, listener));
    }

    /**
     * Unlike setBit, a missing next word is not created here, because an absent word already reads
     * as all zeros.
     */
    public void clearBit(int bitIndex) {
        if (bitIndex >= 64) {
            ChainedBitSet chainedBitSet = (ChainedBitSet) inner;
            if (chainedBitSet != null) {
                chainedBitSet.clearBit(bitIndex - 64);
            }
        } else {
            bits &= ~(1L << bitIndex);
        }
    }

    /**
     * Counts set bits with index below bitIndex; for example, bits 0b1011 with bitIndex 2 gives a
     * mask of 0b11 and a count of 2. The bitIndex >= 64 checks matter because Java masks shift
     * counts to six bits, so 1L << 64 is 1 and would yield an empty mask.
     */
    public int countBitsBefore(int bitIndex) {
        ChainedBitSet chainedBitSet = (ChainedBitSet) inner;
        if (chainedBitSet == null) {
            if (bitIndex >= 64) {
                return Long.bitCount(bits);
            }
            return Long.bitCount(bits & ((1L << bitIndex) - 1));
        }
        if (bitIndex < 64) {
            return Long.bitCount(bits & ((1L << bitIndex) - 1));
        }
        // For index 70 this word counts in full and the next word counts its bits below 6.
        return Long.bitCount(bits) + chainedBitSet.countBitsBefore(bitIndex - 64);
    }

    /**
     * Called by getBit too, so even reading past the end lengthens the chain by one empty word.
     */
    public void ensureNext() {
        if (((ChainedBitSet) inner) == null) {
            inner = new ChainedBitSet();
        }
    }

    public boolean getBit(int bitIndex) {
        if (bitIndex >= 64) {
            ensureNext();
            return ((ChainedBitSet) inner).getBit(bitIndex - 64);
        }

        return (bits & (1L << bitIndex)) != 0;
    }

    /**
     * Shifts every bit at or above bitIndex up by one across the whole chain. For example, bits
     * 0b101 with a 1 inserted at index 1 gives mask 0b1, then (0b100 << 1) | 0b1 = 0b1001, and
     * setting bit 1 makes 0b1011.
     */
    public void insertBit(int bitIndex, boolean value) {
        boolean nextCarry;
        if (bitIndex >= 64) {
            ensureNext();
            ((ChainedBitSet) inner).insertBit(bitIndex - 64, value);
            return;
        }

        // The top bit must be read before the shift, because the shift discards it.
        nextCarry = (bits & 0x8000000000000000L) != 0;
        long bitMask = (1L << bitIndex) - 1;
        this.bits = ((bits & ~bitMask) << 1) | (bits & bitMask);

        if (value) {
            setBit(bitIndex);
        } else {
            clearBit(bitIndex);
        }

        // The bit shifted out of the top moves into the next word.
        if (nextCarry || ((ChainedBitSet) inner) != null) {
            // The next word is shifted even when the carry is false, since its own bits must all
            // move up one place; inserting at its index 0 does exactly that.
            ensureNext();
            ((ChainedBitSet) inner).insertBit(0, nextCarry);
        }
    }

    /**
     * Removes one bit, shifts all higher bits down by one across the chain, and returns the
     * removed value.
     */
    public boolean removeBit(int bitIndex) {
        if (bitIndex >= 64) {
            ensureNext();
            return ((ChainedBitSet) inner).removeBit(bitIndex - 64);
        }

        long bitMask = 1L << bitIndex;
        boolean removedValue = (bits & bitMask) != 0;
        long embeddedThing = (bits & ~bitMask);

        this.bits = embeddedThing;
        // Clearing the removed bit first means the right rotation carries a zero into slot
        // bitIndex - 1, which the lower part then fills, and always leaves bit 63 clear. For
        // example, 0b1011 with index 1 removed gives a lower part of 0b1 and an upper part of
        // 0b1000 rotated to 0b100, for a result of 0b101.
        this.bits = (embeddedThing & (bitMask - 1)) | Long.rotateRight(~(bitMask - 1) & embeddedThing, 1);

        // The lowest bit of the next word moves into the top of this one.
        if (((ChainedBitSet) inner) != null) {
            // Bit 63 is already clear, so only a set bit needs copying down. Removing bit 0 of the
            // next word then pulls the rest of the chain down.
            if (((ChainedBitSet) inner).getBit(0)) {
                this.setBit(63);
            }
            ((ChainedBitSet) inner).removeBit(0);
        }

        return removedValue;
    }

    /**
     * Zeroes every word but keeps the chain length.
     */
    public void clearAll() {
        bits = 0;
        if (((ChainedBitSet) inner) != null) {
            ((ChainedBitSet) inner).clearAll();
        }
    }

    public void setBit(int bitIndex) {
        if (bitIndex >= 64) {
            ensureNext();
            ((ChainedBitSet) inner).setBit(bitIndex - 64);
        } else {
            bits |= 1L << bitIndex;
        }
    }

    @Override
    public final long getSampleOffset(long index) {
        // The chunk's time from the table, shifted down by the offset held in bits.
        return ((ChunkTable) inner).times[(int) index] - bits;
    }

    @Override
    public final void notifyError(Exception exception) {
        // Exceptions other than ApiFailure are reported with the fixed code 13 instead of a status
        // taken from the exception.
        int statusCode = exception instanceof ApiFailure ? ((ApiFailure) exception).status.statusCode : 13;

        long id = this.bits;

        FailureHandler handler = (FailureHandler) inner;

        // The handler's owner must be a RemoteSession. Every pending request of its client is
        // finished with the same id and code and a null result.
        List list = ((RemoteSession) handler.owner).client.pendingRequests;

        for (Object request : list) {
            ((PendingRequest) request).finish(id, statusCode, null);
        }

    }

    @Override
    public final long getSampleSizeAt(long index, long q) {
        return ((ChunkTable) inner).durations[(int) index];
    }

    @Override
    public final boolean tryReadFully(byte[] buffer, int offset, int length, boolean allowEnd) {
        return ((ExtractInput) inner).tryReadFully(buffer, offset, length, allowEnd);
    }

    @Override
    public final boolean skipFully(int length, boolean allowEnd) {
        return ((ExtractInput) inner).skipFully(length, allowEnd);
    }

    @Override
    public final long getLength() {
        long l1 = ((ExtractInput) inner).getLength();
        long l2 = this.bits;
        // Length, position and peek position are all reported relative to the offset, so the
        // wrapped input appears to start at bits.
        return l1 - l2;
    }

    @Override
    public final long getPosition() {
        return ((ExtractInput) inner).getPosition() - bits;
    }

    @Override
    public final long getSeekPosition(long samplePosition, long topQualityIndex) {
        return 0;
    }

    @Override
    public final long getUnsetTime(long samplePosition, long topQualityIndex) {
        // Returns -Long.MAX_VALUE whatever the arguments.
        return -9223372036854775807L;
    }

    @Override
    public final boolean readOptionalFully(byte[] buffer, int offset, int length, boolean allowEnd) {
        return ((ExtractInput) inner).readOptionalFully(buffer, offset, length, allowEnd);
    }

    @Override
    public final ByteRange getSeekPoints(long timeUs) {

        ChunkTable chunkTable = ((ChunkTable) inner);

        // The argument is truncated to int and used as a chunk index, not as a time. The result is
        // that chunk's offset and size.
        timeUs = (int) timeUs;

        long a = chunkTable.offsets[(int) timeUs];
        long b = chunkTable.sizes[(int) timeUs];

        return new ByteRange(a, b, null);
    }

    @Override
    public final long getPeekPosition() {
        return ((ExtractInput) inner).getPeekPosition() - bits;
    }

    @Override
    public final void advancePeekPosition(int length) {
        ((ExtractInput) inner).advancePeekPosition(length);
    }

    @Override
    public final int skipBytes(int bytes) {
        return ((ExtractInput) inner).skipBytes(bytes);
    }

    @Override
    public final long findSeekPosition(long samplePosition, long q) {
        // Adds the offset back to turn the caller's time into the table's time base before looking
        // up an index in times.
        return Utils.floorIndex(((ChunkTable) inner).times, bits + samplePosition, true);
    }

    @Override
    public final void resetPeekPosition() {
        ((ExtractOutput) inner).resetPeekPosition();
    }

    @Override
    public final int readPartial(byte[] buffer, int offset, int length) {
        return ((ExtractInput) inner).readPartial(buffer, offset, length);
    }

    @Override
    public final String toString() {
        // Type 3 prints the farthest word first and separates words with "xx", so the text runs
        // from the highest index to the lowest. Long.toBinaryString drops leading zeros, so word
        // widths vary.
        switch (type) {
            case 3:
                ChainedBitSet chainedBitSet = (ChainedBitSet) inner;
                if (chainedBitSet == null) {
                    return Long.toBinaryString(bits);
                }
                return (chainedBitSet.toString() + "xx" + Long.toBinaryString(bits));
            default:
                return super.toString();
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws DataReadException, InterruptedIOException, UnsupportedEncodingException, MalformedDataException, StreamException {
        return ((ExtractInput) inner).read(buffer, offset, length);
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) {
        ((ExtractInput) inner).readFully(buffer, offset, length);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final void peekFully(byte[] buffer, int offset, int length) {
        ((ExtractInput) inner).peekFully(buffer, offset, length);
    }

    @Override
    public final void resetPeek() {
        ((ExtractInput) inner).resetPeek();
    }

    @Override
    public final void advanceBuffer(int length) {
        ((ExtractInput) inner).advanceBuffer(length);
    }

    @Override
    public final TrackSink trackOutput(int index, int type) {
        return ((ExtractOutput) inner).trackOutput(index, type);
    }

    @Override
    public final long getDurationUs() {
        return 0;
    }

    @Override
    public final long getSeekTime(long timeUs) {
        // Returns the chunk count whatever timeUs is, the same value getChunkStart returns.
        return ((ChunkTable) inner).count;
    }
}
