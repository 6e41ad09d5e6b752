// Stand-in for obfuscated Kotlin/ktor helpers (kj.j_2): ktor's KtorSimpleLogger and the Kotlin
// Result helpers a suspend function's state machine calls.
package kj;

import org.slf4j.LoggerFactory;

public final class j_2 {
    private j_2() {
    }

    /** The logger named name (ktor's KtorSimpleLogger). */
    public static ij.b_2 a(String name) {
        return new ij.b_2(LoggerFactory.getLogger(name));
    }

    /** Rethrows the exception when result is a failed kotlin.Result value (Result.throwOnFailure). */
    public static void H(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** A failed kotlin.Result value holding error (createFailure). */
    public static Object k(Throwable error) {
        return kotlin.ResultKt.createFailure(error);
    }
}
