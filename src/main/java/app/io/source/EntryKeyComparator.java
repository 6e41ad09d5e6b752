/*
 * Orders map entries by key through AppUtils.compareNullable. Both arguments are cast to
 * string-keyed entries, so any other type throws ClassCastException.
 */
package app.io.source;

import app.update.AppUtils;

import java.util.Comparator;
import java.util.Map;

public final class EntryKeyComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Map.Entry<String, String> leftEntry = (Map.Entry<String, String>) left;
        Map.Entry<String, String> rightEntry = (Map.Entry<String, String>) right;
        return AppUtils.compareNullable((Comparable) leftEntry.getKey(), (Comparable) rightEntry.getKey());
    }
}
