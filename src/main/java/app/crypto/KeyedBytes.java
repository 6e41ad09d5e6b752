/*
 * Pairs an int tag with a byte array passed through g.h; two instances are equal only with the
 * same tag and equal array contents.
 */
package app.crypto;

import java.util.Arrays;

import l8.g;

public final class KeyedBytes {
    public final byte[] bytes;
    public final int tag;
    
    public KeyedBytes(int tag, byte[] bytes) {
        this.bytes = g.h(bytes);
        this.tag = tag;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyedBytes) {
            KeyedBytes keyedBytes = (KeyedBytes) obj;
            if (keyedBytes.tag == tag) {
                return Arrays.equals(bytes, keyedBytes.bytes);
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        int result = 0;
        var bytes = this.bytes;
        // A null array skips the loop, leaving only the tag.
        if (bytes != null) {
            int length = bytes.length;
            result = length + 1;
            
            while (--length >= 0) {
                // Folds bytes from last to first, seeded with length + 1: for {2}, 2 * 257 ^ 2
                // gives 512, then 512 ^ tag.
                result = result * 257 ^ bytes[length];
            }
        }
        
        return result ^ tag;
    }
}
