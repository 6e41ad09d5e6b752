package app.checks;

/**
 * Precondition checks.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void checkState(boolean condition, String message) {
        // The message is built before the call, even when the check passes.
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
