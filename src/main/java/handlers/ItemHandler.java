package handlers;

import items.HandledItem;

/**
 * Takes one item handed over by NotificationTask kind 23.
 */
public interface ItemHandler {
    /**
     * Called with one item at a time; nothing is returned to the caller.
     */
    void handle(HandledItem item);
}
