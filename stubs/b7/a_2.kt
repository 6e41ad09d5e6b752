// Stands in for Google Datatransport's ClientMetrics (obfuscated b7.a_2); the stand-in store keeps
// no metrics, so it has no fields.
package b7

class a_2
