/*
 * Abstract hooks that release a slotted flow's slot and gather the continuations suspended on that
 * slot.
 */
package app.flow;

import app.coroutines.Continuation;

public abstract class FlowSlotRegistry {
    public abstract Continuation[] collectSuspendedContinuations(SlottedFlow slot);

    public abstract boolean removeSlot(SlottedFlow slot);
}
