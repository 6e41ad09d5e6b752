/*
 * Lists three channel kinds and once, at class load, passes values() to e_2.A, caching the result
 * returned by getEntries.
 */
package ru.obsavel.android.dao.model.channel;

import com.bumptech.glide.e_2;

import app.observable.ObservableItemList;

public enum ChannelType {
    vitrina_tv,
    pkvs,
    amediateka;

    private static final ObservableItemList entries;

    static {
        entries = e_2.A(values());
    }

    public static ObservableItemList getEntries() {
        return entries;
    }
}
