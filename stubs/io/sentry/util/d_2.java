// Stand-in for Sentry's obfuscated io.sentry.util.d_2 (LazyEvaluator.Evaluator): computes a value
// the first time it is needed.
package io.sentry.util;

public interface d_2<T> {
    T e();
}
