// Stands in for Google Datatransport's Clock (obfuscated h7.a_2): g() is the time in millis.
package h7

fun interface a_2 {
    fun g(): Long
}
