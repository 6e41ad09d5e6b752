package devices;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for a device's info. Waiters wait on the request itself; complete() fills the values
 * and wakes them.
 */
public class InfoRequest {
    public final String id;
    public final String address;
    private final Map<String, String> values = new HashMap<>();
    private boolean complete;

    public InfoRequest(String id, String address) {
        this.id = id;
        this.address = address;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized String getString(String key) {
        return values.get(key);
    }

    public synchronized void complete(Map<String, String> info) {
        // Repeated completes merge into the existing values.
        values.putAll(info);
        // Set under the lock before the waiters wake, so a woken waiter sees complete as true and
        // the values filled.
        complete = true;
        notifyAll();
    }
}
