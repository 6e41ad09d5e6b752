// Stands in for Google Datatransport's event store (obfuscated f7.h_2, the SQLite store that is
// also the SynchronizationGuard), its PersistedEvent (f7.b_2: id a, context b, event c) and the
// ClientHealthMetricsStore interface (f7.c_2). Google's log transport is not reached from here, so
// the stand-in store holds no events.
package f7

class b_2(@JvmField val a: Long, @JvmField val b: y6.i_2, @JvmField val c: y6.h_2)

interface c_2

class h_2 : g7.c_2, c_2 {
    /** Runs a critical section under the store's lock and returns its result. */
    @Synchronized
    fun k(section: g7.b_2): Any? = section.a()
}
