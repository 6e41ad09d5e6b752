/*
 * Saves a source, an iterator and an index across suspension for of.b0_2.b. When resumed, k stores
 * the value, sets state's top bit and re-enters that method with itself.
 */
package http.client;

import java.util.Iterator;

public final class IteratorContinuation extends mh.c_2 {
    public wf.b_2 source;
    public Iterator iterator;
    public int index;
    public Object result;
    public int state;

    public IteratorContinuation(kh.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.state |= 0x80000000;
        return of.b0_2.b(null, null, this);
    }
}
