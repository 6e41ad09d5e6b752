/*
 * Single shared DeletableCard behind a private constructor; getId always returns -1 and getViewId
 * always returns an empty string.
 */
package ru.obsavel.android.dao.model.tv;

public final class DeletedViewItem implements DeletableCard {
    public static final DeletedViewItem INSTANCE;
    static {
        DeletedViewItem obj = new DeletedViewItem();
        INSTANCE = obj;
    }

    private DeletedViewItem() {
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public String getViewId() {
        return "";
    }
}
