package loader

import retry.RetryDecision

/** Runs loads; [NO_RETRY] is the decision that ends a failed load. */
object LoadRunner {
    /**
     * Java code reads this shared decision as a static field.
     */
    @JvmField
    val NO_RETRY = RetryDecision(false, -1L)
}
