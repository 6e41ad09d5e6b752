/*
 * Mutable holder of three BigIntegers whose equality and hash treat the third value as optional: a
 * null third matches only another null third, while first and second must be non-null.
 */
package app.crypto;

import java.math.BigInteger;

public final class BigIntTriple {
    public BigInteger first, second, third;
    
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BigIntTriple)) return false;
        BigIntTriple other = (BigIntTriple) obj;
        var otherThird = other.third;
        var third = this.third;
        if (third != null) {
            if (!third.equals(otherThird)) return false;
        } else if (otherThird != null) return false;
        return other.second.equals(second) && other.first.equals(first);
    }
    
    @Override
    public final int hashCode() {
        int h1 = first.hashCode();
        int h2 = second.hashCode() ^ h1;
        var h3 = third;
        // A null third contributes 0, so the hash reduces to first ^ second.
        return h2 ^ (h3 != null ? h3.hashCode() : 0);
    }
}
