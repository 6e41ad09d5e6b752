// Stands in for the obfuscated protobuf output helper of Play services cast (q7_2): L(value) is the
// number of bytes the value takes as an unsigned varint.
package com.google.android.gms.internal.cast;

public final class q7_2 {
    private q7_2() {
    }

    public static int L(int value) {
        if ((value & -128) == 0) return 1;
        if ((value & -16384) == 0) return 2;
        if ((value & -2097152) == 0) return 3;
        if ((value & -268435456) == 0) return 4;
        return 5;
    }
}
