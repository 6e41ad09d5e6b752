/*
 * Immutable event carrying an item count and a size as a long; both are fixed in the constructor
 * and printed by toString.
 */
package ru.obsavel.android.dao.model.event;

public final class DownloadsChangedEvent extends Event {
    private final int items;
    private final long size;
    public DownloadsChangedEvent(int items, long size) {
        this.items = items;
        this.size = size;
    }
    @Override
    public String toString() {
        return (("DownloadsChangedEvent{items=" + this.items) + ", size=" + this.size) + "}";
    }
    public final int getItems() {
        return items;
    }
    public final long getSize() {
        return size;
    }
}
