// Stands in for Glide's obfuscated connectivity network callback (com.bumptech.glide.manager.p_2):
// a ConnectivityManager.NetworkCallback made with a kind number and the object it reports to (b).
// Kind 2 is the one app/dispatch2/DispatchRunnable registers for a device cache.
package com.bumptech.glide.manager;

import android.net.ConnectivityManager;

/**
 * In this stub no NetworkCallback method is overridden. Android's NetworkCallback methods do
 * nothing by default, so once this is registered, b is told of no network change.
 */
public final class p_2 extends ConnectivityManager.NetworkCallback {
    public final int a;
    public final Object b;

    public p_2(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }
}
