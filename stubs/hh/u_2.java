// Stands in for kotlin.collections.MapsKt as shrunk into the app (hh.u_2): mapOf over pairs.
package hh;

import java.util.LinkedHashMap;

public final class u_2 {
    private u_2() {
    }

    /** A map of the pairs in their order; a later pair with the same key wins. */
    public static LinkedHashMap Z(gh.d_2... pairs) {
        LinkedHashMap map = new LinkedHashMap(pairs.length * 2);
        for (gh.d_2 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
