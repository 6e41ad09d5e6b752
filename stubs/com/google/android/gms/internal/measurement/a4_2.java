// Stands in for the obfuscated protobuf output helper of Play services measurement (a4_2): L(value) is the
// size of an unsigned varint, c0(fieldNumber) the size of a field's tag.
package com.google.android.gms.internal.measurement;

public final class a4_2 {
    private a4_2() {
    }

    public static int L(int value) {
        if ((value & -128) == 0) return 1;
        if ((value & -16384) == 0) return 2;
        if ((value & -2097152) == 0) return 3;
        if ((value & -268435456) == 0) return 4;
        return 5;
    }

    public static int c0(int fieldNumber) {
        return L(fieldNumber << 3);
    }
}
