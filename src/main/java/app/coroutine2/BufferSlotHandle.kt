package app.coroutine2

import fi.l_2
import fi.p0_2
import app.coroutine2.b0_2
import app.coroutine2.c0_2

class BufferSlotHandle(
    @JvmField val buffer: b0_2,
    @JvmField val index: Long,
    @JvmField val element: Any?,
    @JvmField val continuation: l_2
) : p0_2 {
    /**
     * Clears this handle's slot in the buffer if the slot still holds this handle.
     */
    override fun e() {
        // Holding the buffer's lock keeps the check and the clear atomic against other code that
        // locks the same buffer.
        synchronized(buffer) {
            if (index < buffer.n()) return // slot lies before the buffer's head
            val array = buffer.e!!
            // the array size is a power of two, so the mask maps the index to its slot
            if (array[(index and (array.size - 1).toLong()).toInt()] !== this) return // slot holds something else
            // The slot is reset to c0_2.a before buffer.i() runs.
            c0_2.d(array, index, c0_2.a)
            buffer.i()
        }
    }
}
