package multiscreen;

/** An error of a multiscreen (TV) request, with the message of its cause. */
public class MultiscreenError extends Exception {
    public MultiscreenError(String message, Throwable cause) {
        super(message, cause);
    }

    public static MultiscreenError from(Exception e) {
        // The message is null when the cause has none.
        return new MultiscreenError(e.getMessage(), e);
    }
}
