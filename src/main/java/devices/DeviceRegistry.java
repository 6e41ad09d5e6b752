package devices;

import java.util.HashMap;
import java.util.Map;

/** The info requests sent to devices, by device id; an answer completes the matching request. */
public class DeviceRegistry {
    private final Map<String, InfoRequest> requests = new HashMap<>();

    /** The pending request for the device, or a new one; force replaces a pending one. */
    public synchronized InfoRequest requestInfo(String id, String address, String path, boolean force) {
        InfoRequest request = requests.get(id);
        // A completed request counts as absent, so asking again after an answer gives a new
        // request.
        if (force || request == null || request.isComplete()) {
            // The two strings are joined as they are, with no separator added.
            request = new InfoRequest(id, address + path);
            requests.put(id, request);
        }
        return request;
    }

    /** An answer from the device: completes its pending request. */
    public synchronized void onInfo(String id, Map<String, String> info) {
        InfoRequest request = requests.get(id);
        if (request != null) {
            request.complete(info);
        }
    }
}
