/*
 * Reusable queue nodes, each carrying one event and the subscription it goes to, with next linking
 * nodes into a chain. obtain takes the last node from the shared pool under its lock, or allocates
 * a new one when the pool is empty.
 */
package app.eventbus;

import java.util.ArrayList;

public final class PendingPost {

    public final static ArrayList<PendingPost> pool = new ArrayList<PendingPost>();
    public Object event;
    public Subscription subscription;
    public PendingPost next;

    public static PendingPost obtain(Subscription subscription, Object event) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                // A reused node may still point at its old successor, so next is reset here; a new
                // node starts with null anyway.
                pendingPost.next = null;
                return pendingPost;
            }
        }
        PendingPost pendingPost = new PendingPost();
        pendingPost.event = event;
        pendingPost.subscription = subscription;
        return pendingPost;
    }

}
