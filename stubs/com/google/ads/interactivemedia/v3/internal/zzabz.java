// Stands in for the obfuscated protobuf output helper zzabz of the IMA SDK (not served): r(value) is the
// number of bytes the value takes as an unsigned varint.
package com.google.ads.interactivemedia.v3.internal;

public final class zzabz {
    private zzabz() {
    }

    public static int r(int value) {
        if ((value & -128) == 0) return 1;
        if ((value & -16384) == 0) return 2;
        if ((value & -2097152) == 0) return 3;
        if ((value & -268435456) == 0) return 4;
        return 5;
    }
}
