/*
 * Continuation for ChannelCopy.copy: k stores the resumed result, sets the sign bit of
 * resumeFlags, and calls copy again with null arguments and this instance as its continuation.
 */
package app.coroutine

import io.ktor.utils.io.m0_2

class SuspendStateMachine(completion: kh.c_2?) : mh.c_2(completion) {
    @JvmField var channel: m0_2? = null
    @JvmField var buffer: io.ktor.utils.io.u_2? = null
    @JvmField var temp: Any? = null
    @JvmField var ref: kotlin.jvm.internal.q_2? = null
    @JvmField var writer: pi.a_2? = null
    @JvmField var sink: pi.g? = null
    @JvmField var ref2: kotlin.jvm.internal.q_2? = null
    @JvmField var index: Int = 0
    @JvmField var result: Any? = null
    @JvmField var resumeFlags: Int = 0

    override fun k(result: Any?): Any? {
        this.result = result
        this.resumeFlags = resumeFlags or Integer.MIN_VALUE
        return ChannelCopy.copy(null, null, this)
    }
}
