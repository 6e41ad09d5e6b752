/*
 * Reports byte-count progress, and a final status and result, for a request on a device.
 */
package app.cast;

public interface CastEventCallback {
    void onProgress(String deviceId, long requestId, long totalBytes, long bytesRead);

    void onResult(String deviceId, long requestId, int statusCode, Object result, long flags, long sequenceNumber);
}
