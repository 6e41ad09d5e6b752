package collections;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty list the placeholder models (EmptyChannel, EmptyRubric) start with.
 */
public final class EmptyLists {
    /** Raw on purpose: it stands for an empty list of any element type. Immutable. */
    @SuppressWarnings("rawtypes")
    public static final List EMPTY = Collections.EMPTY_LIST;

    /**
     * Never instantiated. EMPTY is shared, and adding to it throws UnsupportedOperationException.
     */
    private EmptyLists() {
    }
}
