package multiscreen;

/** Told about the outcome of a multiscreen request. */
public interface ResultCallback {
    /**
     * DeviceDescription.fetch passes a DeviceDescription here.
     */
    void onSuccess(Object result);

    void onError(MultiscreenError error);
}
