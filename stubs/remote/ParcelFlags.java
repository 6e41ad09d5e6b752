// Stands in for the static flag of Play Core's internal parcel helper, read before bundles are
// written into a call's parcel.
package remote;

public final class ParcelFlags {
    public static int flag;

    private ParcelFlags() {}
}
