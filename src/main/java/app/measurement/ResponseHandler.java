package app.measurement;

import java.util.Map;

/** Handles the outcome of an upload request. */
public interface ResponseHandler {
    /**
     * Headers come as a raw Map, so their types go unchecked.
     */
    void handleResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
