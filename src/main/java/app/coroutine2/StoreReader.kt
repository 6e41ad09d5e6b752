package app.coroutine2

import androidx.fragment.app.t_2
import app.coroutine2.c_2
import app.flow.a_2
import kotlin.jvm.internal.Ref
import w0.h0_2
import w0.j0
import w0.o0_2
import w0.p0_2
import w0.x_2

/**
 * Mode 0 needs a Ref.ObjectRef target, mode 1 a c_2 target, and any other mode an x_2 target.
 */
class StoreReader(
    val mode: Int,
    val target: Any?
) : c_2 {

    override suspend fun e(value: Any?) {
        when (mode) {
            0 -> {
                // Keeps the first value and stops the flow.
                (target as Ref.ObjectRef<Any?>).element = value
                throw a_2(this)
            }
            1 -> {
                // Unwraps a store state: rethrows read errors and passes stored data on.
                val downstream = target as c_2
                val state = value as o0_2
                if (state is j0) {
                    // A j0 state carries its failure in b, which is rethrown as is to the
                    // collector.
                    throw state.b
                }
                // Only c_2 states pass on. h0_2 and p0_2 throw IllegalStateException, and any
                // other state throws t_2.
                if (state !is w0.c_2) {
                    if (state is h0_2 || state is p0_2) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw t_2()
                }
                downstream.e(state.b)
            }
            else -> {
                // Reads the store again unless its state is h0_2.
                val holder = target as x_2
                // An h0_2 state leaves the store as it is, with no read.
                if (holder.h.j() !is h0_2) {
                    x_2.d(holder, true)
                }
            }
        }
    }
}
