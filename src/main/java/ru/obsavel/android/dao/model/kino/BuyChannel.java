/*
 * Lists four buy channels and once, at class load, passes values() to e_2.A, caching the result
 * returned by getEntries.
 */
package ru.obsavel.android.dao.model.kino;

import com.bumptech.glide.e_2;

import app.observable.ObservableItemList;

public enum BuyChannel {
    profile,
    live_player,
    deeplink,
    banner;

    private static final ObservableItemList entries;

    static {
        entries = e_2.A(values());
    }

    public static ObservableItemList getEntries() {
        return entries;
    }
}
