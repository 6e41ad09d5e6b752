package common;

import java.security.SecureRandom;

/** Holds the random generator seeds are taken from. */
public class RandomHolder {
    /**
     * The generator the seeds come from, set once at construction.
     */
    public final SecureRandom random;

    public RandomHolder(SecureRandom random) {
        this.random = random;
    }
}
