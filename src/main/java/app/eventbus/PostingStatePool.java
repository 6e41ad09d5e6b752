/*
 * Keeps up to four SubscriberState objects for reuse, guarded by synchronizing on the pool array.
 * recycleState copies out the collected methods, resets every collection and field of the state
 * and parks it in the first empty slot; obtainState hands out the first parked state or builds a
 * new one.
 */
package app.eventbus;

import app.dispatch3.SubscriberState;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;

public final class PostingStatePool {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static final SubscriberState[] pool = new SubscriberState[4];

    public static ArrayList recycleState(SubscriberState state) {
        // The copy is taken before clearing, so the returned list keeps the methods after the
        // state is reset for reuse.
        ArrayList arrayList = new ArrayList<>((ArrayList) state.methods);
        ((ArrayList) state.methods).clear();
        ((HashMap) state.byEventType).clear();
        ((HashMap) state.byMethodKey).clear();
        ((StringBuilder) state.keyBuilder).setLength(0);
        state.subscriberClass = null;
        state.skipSuperClasses = false;
        synchronized (pool) {
            int i = 0;
            while (true) {
                // When all four slots are taken the state is simply not pooled, so at most four
                // states are ever held.
                if (i >= 4) {
                    break;
                } else if (pool[i] == null) {
                    pool[i] = state;
                    break;
                } else {
                    i++;
                }
            }
        }
        return arrayList;
    }

    public static SubscriberState obtainState() {
        synchronized (pool) {
            for (int i = 0; i < 4; i++) {
                SubscriberState state = pool[i];
                if (state != null) {
                    // The slot is emptied before returning, so two callers never receive the same
                    // state.
                    pool[i] = null;
                    return state;
                }
            }
        }
        return new SubscriberState(1);
    }
}
