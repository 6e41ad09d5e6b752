/*
 * Holds a CompositeSingleObserver and an integer kind. Whatever kind is, run disposes the
 * observer, so both switch branches end in the same dispose call.
 */
package app.update;

import observers.CompositeSingleObserver;

public final class UpdateAction
{
    public final int kind;
    public final CompositeSingleObserver callback;

    public UpdateAction(CompositeSingleObserver data, int listener)
    {
        this.kind = listener;
        this.callback = data;
    }

    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                callback.dispose();
                break;
            }
            default:
            {
                callback.dispose();
                break;
            }
        }
    }
}
