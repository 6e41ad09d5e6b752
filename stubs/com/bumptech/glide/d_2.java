// Stand-in for a shrunk class of the app's build that merged helpers of several libraries under
// Glide's package (d). Only the members called so far: D is Hilt's
// FragmentGetContextFix.isFragmentGetContextFixDisabled.
package com.bumptech.glide;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

public final class d_2 {
    private d_2() {
    }

    /** Whether the fragment getContext fix is off, so a Hilt fragment hands out no context before attach. */
    public static boolean D(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
