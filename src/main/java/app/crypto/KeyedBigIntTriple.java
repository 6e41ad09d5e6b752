/*
 * Immutable BigInteger triple carrying a KeyedBytes key; equality and hashing ignore the key, so
 * triples with equal numbers but different keys are equal.
 */
package app.crypto;

import java.math.BigInteger;

public final class KeyedBigIntTriple {
    public final KeyedBytes key;
    public final BigInteger first, second, third;
    
    public KeyedBigIntTriple(BigInteger first, BigInteger second, BigInteger third, KeyedBytes key) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.key = key;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyedBigIntTriple)) return false;
        KeyedBigIntTriple other = (KeyedBigIntTriple) obj;
        return other.second.equals(second) && other.third.equals(third) && other.first.equals(first);
    }
    
    @Override
    public final int hashCode() {
        // XOR does not depend on order, so swapping values between fields keeps the hash; all
        // three must be non-null.
        return second.hashCode() ^ third.hashCode() ^ first.hashCode();
    }
}
