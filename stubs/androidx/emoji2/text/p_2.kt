// Stands in for the obfuscated androidx.emoji2.text.p_2 (not in the served emoji2 artifact): it
// holds the device's push token (a) for the API request handler.
package androidx.emoji2.text

class p_2(@JvmField val a: String?, @JvmField val b: Byte)
