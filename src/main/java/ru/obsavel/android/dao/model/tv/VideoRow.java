/*
 * Lists four video row kinds and once, at class load, passes values() to e_2.A, caching the result
 * returned by getEntries.
 */
package ru.obsavel.android.dao.model.tv;

import com.bumptech.glide.e_2;

import app.observable.ObservableItemList;

public enum VideoRow {
    LAST,
    POPULAR,
    ONLY_FULL,
    FULL;

    private static final ObservableItemList entries;

    static {
        entries = e_2.A(values());
    }

    public static ObservableItemList getEntries() {
        return entries;
    }
}
