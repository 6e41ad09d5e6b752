package multiscreen;

import devicecache.DeviceCache;

/** Tells its listeners about devices added or updated, merging them through cache. */
public class DownloadsAdapterPlugin {
    public final DeviceCache cache;
    /**
     * Each listener is a single plain field: null until set, and setting it again replaces the
     * last one.
     */
    public AddListener addListener;
    public UpdateListener updateListener;

    public DownloadsAdapterPlugin(DeviceCache cache) {
        this.cache = cache;
    }

    public interface AddListener {
        void onDeviceAdded(DeviceDescription device);
    }

    public interface UpdateListener {
        void onDeviceUpdated(DeviceDescription device);
    }
}
