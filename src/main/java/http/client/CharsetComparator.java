package http.client;

import java.nio.charset.Charset;
import java.util.Comparator;

import io.ktor.utils.io.charsets.CharsetJVMKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * Mode 0 compares charsets by a derived key; other modes compare pairs by their Float second value, descending.
 */
public final class CharsetComparator implements Comparator {
    public final int kind;

    /**
     * kind is fixed at construction, so an instance always sorts the same way.
     */
    public CharsetComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object object0, Object object1) {
        switch(this.kind) {
            case 0: {
                // Arguments are kept in order here, so this sorts ascending by the derived key.
                return ComparisonsKt.compareValues(CharsetJVMKt.getName(((Charset)object0)), CharsetJVMKt.getName(((Charset)object1)));
            }
            default: {
                return ComparisonsKt.compareValues(((Float)((gh.d_2)object1).b), ((Float)((gh.d_2)object0).b));  // 倒序
            }
        }
    }
}
