package pool;

import java.util.List;

/**
 * One key of a grouped least-recently-used map: a node of a circular doubly linked list that
 * holds every value stored under [key]. A new node links to itself.
 */
public class LruNode {
    public final Object key;
    public LruNode prev;
    public LruNode next;
    public List<Object> values;

    public LruNode(Object key) {
        this.key = key;
        // Pointing at itself makes a lone node a one-element ring, so unlinking needs no null
        // checks.
        this.prev = this;
        this.next = this;
    }
}
