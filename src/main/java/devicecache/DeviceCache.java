package devicecache;

import java.util.HashMap;
import java.util.Map;

import multiscreen.DeviceDescription;

/**
 * The devices seen lately, by id. autoMerge: whether an updated device replaces the cached one
 * for listeners. networkCallback is registered on connectivityManager while the cache watches the
 * network.
 */
public class DeviceCache {
    private final Map<String, DeviceDescription> devices = new HashMap<>();
    /**
     * Updated only when update is called with touch, so it may lack devices that are in devices.
     */
    private final Map<String, Long> lastSeen = new HashMap<>();
    public Boolean autoMerge;
    public Object connectivityManager;
    public Object networkCallback;

    public DeviceCache(Object connectivityManager, boolean autoMerge) {
        this.connectivityManager = connectivityManager;
        this.autoMerge = autoMerge;
    }

    public synchronized boolean contains(String id) {
        return devices.containsKey(id);
    }

    public synchronized DeviceDescription find(String id) {
        return devices.get(id);
    }

    /** Stores the device; touch also records now as the time it was last seen. */
    public synchronized void update(DeviceDescription device, boolean touch) {
        // A device with the same id replaces the stored one; lastSeen keeps its old time unless
        // touched.
        devices.put(device.id, device);
        if (touch) {
            lastSeen.put(device.id, System.currentTimeMillis());
        }
    }
}
