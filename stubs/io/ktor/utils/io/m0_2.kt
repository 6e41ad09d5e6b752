// Stand-in for ktor's obfuscated io.ktor.utils.io.m0_2 (a byte write channel; not in the served
// ktor 3.4.3 jar): e() gives its write buffer, c() hands what was written on.
package io.ktor.utils.io

import buffers.Buffer2

open class m0_2 {
    private val writeBuffer = Buffer2()
    var flushed: Long = 0
        private set

    fun e(): Buffer2 = writeBuffer

    open fun c() {
        flushed += writeBuffer.size
        writeBuffer.segments.clear()
        writeBuffer.size = 0
    }
}
