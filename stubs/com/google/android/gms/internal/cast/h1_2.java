// Stands in for the Cast SDK's obfuscated factory com.google.android.gms.internal.cast.h1: l() makes
// the parcelable each Cast device call carries after its arguments (z7.f_2).
package com.google.android.gms.internal.cast;

public final class h1_2 {
    private h1_2() {
    }

    public static z7.f_2 l() {
        return new z7.f_2();
    }
}
