// Stands in for guava's obfuscated sa.s_2 (Iterables): u() is filter(), a live view of the entries
// the predicate keeps.
package sa;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

public final class s_2 {
    private s_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Iterable<T> u(Iterable<T> entries, Predicate<? super T> predicate) {
        return Iterables.filter(entries, predicate);
    }
}
