// Stands in for the shrunk helper class com.bumptech.glide.e_2 (members of kotlin.enums.EnumEntriesKt and other
// helpers merged into one class); only the members called from the build: A (enumEntries).
package com.bumptech.glide;

import app.observable.EnumEntriesList;
import app.observable.ObservableItemList;

public final class e_2 {
    private e_2() {
    }

    /** The entries list of an enum, over its values() array in declaration order. */
    public static ObservableItemList A(Enum[] values) {
        return new EnumEntriesList(values);
    }
}
