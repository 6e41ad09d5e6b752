package multiscreenutil;

import java.util.Map;

/** Turns a multiscreen response map into its result. */
public interface ResponseParser {
    /**
     * May throw any exception, so callers handle parse failures.
     */
    Object parse(Map<Object, Object> response) throws Exception;
}
