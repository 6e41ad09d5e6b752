// Stands in for the Cast SDK's internal analytics event encoder (obfuscated
// com.google.android.gms.internal.cast.t2_2): here events are already encoded bytes, which go to the
// transport unchanged.
package com.google.android.gms.internal.cast;

import com.google.android.datatransport.Transformer;

public final class t2_2 {
    public static final Transformer<byte[], byte[]> y = event -> event;

    private t2_2() {
    }
}
