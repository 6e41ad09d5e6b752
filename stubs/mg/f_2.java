// Stand-in for ktor's Attributes (obfuscated mg.f_2): a thread-safe map of typed values by key.
package mg;

import java.util.concurrent.ConcurrentHashMap;

public final class f_2 {
    private final ConcurrentHashMap<a_2, Object> map = new ConcurrentHashMap<>();

    /** The value under key, or null. */
    public Object e(a_2 key) {
        return map.get(key);
    }

    /** Stores value under key. */
    public void f(a_2 key, Object value) {
        map.put(key, value);
    }
}
