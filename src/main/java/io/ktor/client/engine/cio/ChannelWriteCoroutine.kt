/*
 * Calls j9.b_2.y with the two flags first, then j9.b_2.x with current, in that order.
 */
package io.ktor.client.engine.cio

import io.ktor.utils.io.m0_2
import download.n3_2

suspend fun flushChannelWrite(
    state: n3_2,
    flushBlock: m0_2,
    closeChannel: Boolean,
    flushAll: Boolean,
    current: kh.h_2
) {
    j9.b_2.y(state, flushBlock, closeChannel, flushAll)
    j9.b_2.x(state, flushBlock, current)
}
