package app.json;

/**
 * Thrown when a JSON type cannot be built or read; the message says which type and why.
 */
public class JsonException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public JsonException(String message) {
        super(message);
    }
}
