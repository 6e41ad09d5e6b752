// Stand-in for ktor's Logger (obfuscated ij.b_2; org.slf4j.Logger on the JVM), kept over a real slf4j logger.
package ij;

import org.slf4j.Logger;

public final class b_2 {
    public final Logger logger;

    public b_2(Logger logger) {
        this.logger = logger;
    }

    /** Logs a trace message. */
    public void i(String message) {
        logger.trace(message);
    }
}
