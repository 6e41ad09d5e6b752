// Stands in for Google Datatransport's SynchronizationGuard (obfuscated g7.c_2) and its
// CriticalSection (g7.b_2 here): the upload loop runs each store step as a critical section.
package g7

interface c_2

fun interface b_2 {
    fun a(): Any?
}
