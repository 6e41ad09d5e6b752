package app.dispatch3;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Working state of one subscriber-method lookup: the methods found so far, the checks by event type
 * and by method key, a reusable key builder, and the class being scanned. PostingStatePool keeps a few
 * for reuse.
 */
public final class SubscriberState {
    /**
     * The fields are declared Object, so users must cast them back to the ArrayList, HashMap and
     * StringBuilder created here.
     */
    public final Object methods = new ArrayList();
    public final Object byEventType = new HashMap();
    public final Object byMethodKey = new HashMap();
    /**
     * 128 is only the starting capacity; the builder grows past it.
     */
    public final Object keyBuilder = new StringBuilder(128);
    public Class subscriberClass;
    public boolean skipSuperClasses;
    public final int kind;

    public SubscriberState(int kind) {
        this.kind = kind;
    }
}
