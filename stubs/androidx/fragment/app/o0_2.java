// Stands in for fragment's obfuscated androidx.fragment.app.o0 (FragmentManager): D is the queue of
// launched permission requests, c the store of its fragments by who.
package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.HashMap;

public class o0_2 {
    public final ArrayDeque<l0_2> D = new ArrayDeque<>();
    public final Store c = new Store();

    /** FragmentStore: the active fragments by who. */
    public static final class Store {
        public final HashMap<String, Fragment> active = new HashMap<>();

        /** findFragmentByWho: the fragment with this who, or null. */
        public Fragment C(String who) {
            return active.get(who);
        }
    }
}
