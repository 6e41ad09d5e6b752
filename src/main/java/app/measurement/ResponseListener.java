package app.measurement;

import java.util.Map;

/** Told the outcome of an upload request: the status, or the error, the body and the headers. */
public interface ResponseListener {
    /**
     * Headers come as a raw Map, so their types go unchecked.
     */
    void onResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
