// Stands in for Google Datatransport's Encoding (obfuscated v6.c_2), compared by name ("proto", "json").
package v6

data class c_2(@JvmField val a: String)
