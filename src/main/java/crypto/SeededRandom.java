package crypto;

import java.security.SecureRandom;

/** A random generator given its seed up front. */
public class SeededRandom extends SecureRandom {
    public SeededRandom(byte[] seed) {
        // Whether equal seeds give repeating output depends on the provider's algorithm.
        super(seed);
    }
}
