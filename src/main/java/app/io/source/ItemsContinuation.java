/*
 * Holds the item list and item source of the suspending items reader between suspensions. Resuming
 * saves the result, sets the resumed flag and calls readItems with this frame.
 */
package app.io.source;

import decoding.ItemsSource;

import java.util.List;

public final class ItemsContinuation extends continuations.Continuation {
    public List items;
    public ItemsSource source;
    public int state;
    public Object result;

    public ItemsContinuation(coroutines.Continuation owner) {
        super(owner);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return BodyParsers.readItems(null, null, null, null, null, null, null, this);
    }
}
