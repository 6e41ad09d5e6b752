// Stands in for an obfuscated module holder (l5.c_2) whose field b holds the context module
// (a6.ContextModule); read by the Play Core providers in MultiHandler and DownloadManager.
package l5

class c_2(@JvmField val b: Any?) {
    // MultiHandler also builds one as a task holder (kind 27, holding the stream interceptor).
    constructor(kind: Int, b: Any?) : this(b)
}
