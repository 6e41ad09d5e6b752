/*
 * Immutable pair of an Emitter source and an integer result code, both set once by the
 * constructor.
 */
package app.update;

import events.Emitter;

public final class PendingUpdate
{
    public final int code;
    public final Emitter source;

    public PendingUpdate(Emitter source, int result)
    {
        this.code = result;
        this.source = source;
    }
}
