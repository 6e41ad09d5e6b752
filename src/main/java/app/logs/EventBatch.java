/*
 * Holds a named batch of items. The constructor keeps the caller's list reference, so both sides
 * share one list.
 */
package app.logs;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

public final class EventBatch {
    public static final int EMPTY;
    public final String name;
    public final List items;

    static {
        EMPTY = 0;
        DesugarCollections.unmodifiableList(new ArrayList<>());
    }

    public EventBatch(String name, List items) {
        this.name = name;
        this.items = items;
    }
}
