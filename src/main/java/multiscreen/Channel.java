package multiscreen;

/** A communication channel to an application on a TV [device]; errors go to errorListener. */
public class Channel {
    public final DeviceDescription device;
    /**
     * Not final: it stays null until set and can be replaced later.
     */
    public ErrorListener errorListener;

    public Channel(DeviceDescription device) {
        this.device = device;
    }

    /** Told about an error on the channel. */
    public interface ErrorListener {
        void onError(MultiscreenError error);
    }
}
