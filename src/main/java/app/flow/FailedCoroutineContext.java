/*
 * Coroutine context that carries a Throwable next to a wrapped context. plus, fold, minusKey and
 * get all delegate to the wrapped context. As a result, the contexts returned by plus and minusKey
 * no longer hold the error, and only code that reads the error field sees it.
 */
package app.flow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

public final class FailedCoroutineContext implements CoroutineContext {
    public final CoroutineContext context;
    public final Throwable error;

    public FailedCoroutineContext(Throwable error, CoroutineContext context) {
        this.context = context;
        this.error = error;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext other) {
        return this.context.plus(other);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.context.minusKey(key);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }
}
