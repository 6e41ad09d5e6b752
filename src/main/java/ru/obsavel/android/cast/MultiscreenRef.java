/*
 * Holder that keeps a reference to one multiscreen helper.
 */
package ru.obsavel.android.cast;

public final class MultiscreenRef {
    public final MultiscreenHelper helper;

    public MultiscreenRef(MultiscreenHelper helper) {
        this.helper = helper;
    }
}
