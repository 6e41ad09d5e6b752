/*
 * Two suspend helpers: one runs a step from input to output and then finishes output, resource and
 * channel in a fixed order; the other passes data through migrations in list order.
 */
package io.ktor.client.engine.cio

import android.content.SharedPreferences
import fi.o1_2
import io.ktor.utils.io.d1_2
import io.ktor.utils.io.h0_2
import io.ktor.utils.io.m0_2
import io.ktor.utils.io.p0_2
import download.n3_2
import java.util.concurrent.CancellationException

suspend fun closeChannelCoroutine(
    current: n3_2,
    input: cg.g,
    output: m0_2,
    resource: d1_2?,
    channel: m0_2
) {
    try {
        try {
            j9.b_2.m(input, output)
        } catch (t: Throwable) {
            // The throwable is reported through p0_2.e with output, then rethrown unchanged.
            p0_2.e(output, t)
            throw t
        }
    } finally {
        output.c()

        resource?.let { p0_2.d(it.a) }
        resource?.let { (it.a() as o1_2).o() }

        // A failure of the channel other than a cancellation is rethrown.
        val failure = channel.a()?.let { xf.a_2.a(it) }
            ?.takeIf { it !is CancellationException }
        // An exception thrown here replaces any from the try block and skips p0_2.d(channel).
        failure?.let { throw it }
        p0_2.d(channel)
    }
}

suspend fun applySharedPreferencesMigrations(
    migrations: List<y0.c_2>,
    cleanups: ArrayList<Any>,
    initial: Any?
): Any? {
    var data = initial
    for (migration in migrations) {
        // Only migrations whose check passes on the current data run; each one adds a cleanup
        // entry, and its result is what the next check sees.
        if (migration.a(data)) {
            cleanups.add(h0_2(migration, null, 1))
            data = migration.b.b(
                y0.e_2(migration.e.value as SharedPreferences, migration.f),
                data
            )
        }
    }
    return data
}
