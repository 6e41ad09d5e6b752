/*
 * Raw ArrayList that also carries one public, mutable Object tag.
 */
package app.collections;

import java.util.ArrayList;

public final class TaggedArrayList extends ArrayList {
    public Object tag;
}
