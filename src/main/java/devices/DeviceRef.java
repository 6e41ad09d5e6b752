package devices;

/** A device seen on the network: its id and address. */
public class DeviceRef {
    public final String id;
    public final String address;

    public DeviceRef(String id, String address) {
        this.id = id;
        this.address = address;
    }
}
