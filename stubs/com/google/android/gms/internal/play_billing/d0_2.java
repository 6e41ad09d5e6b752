// Stands in for com.google.android.gms.internal.play_billing.d0_2 of the app's shrunk build, a
// holder of small static helpers. n(): whether the store asks the app to show its rate prompt
// now (MainActivity's review reminder, the player's promo dialog); the stand-in store asks only
// when a caller (a test) set askForReview.
// f(): an empty map. u(): rethrows an error the VM cannot recover from, else gives it back.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.Map;

public final class d0_2 {
    private d0_2() {
    }

    /** Whether the stand-in store asks for the rate prompt; false unless a test sets it. */
    public static volatile boolean askForReview;

    public static boolean n() {
        return askForReview;
    }

    public static <K, V> Map<K, V> f() {
        return Collections.emptyMap();
    }

    public static Throwable u(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
        return error;
    }
}
