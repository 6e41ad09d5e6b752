// Stand-in for Sentry's obfuscated io.sentry.util.e_2 (LazyEvaluator): asks its evaluator (d_2)
// once, on first use, and keeps the value (app/core2/MultiHandler, download/DataHolder).
package io.sentry.util;

public final class e_2 {
    private final d_2<?> evaluator;
    private Object value;
    private boolean evaluated;

    public e_2(d_2<?> evaluator) {
        this.evaluator = evaluator;
    }

    /** The value, computed on the first call. */
    public synchronized Object a() {
        // Keeps even a null result; Sentry's LazyEvaluator asks again while null.
        if (!evaluated) {
            value = evaluator.e();
            evaluated = true;
        }
        return value;
    }
}
