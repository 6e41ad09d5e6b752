// Stands in for Play Core's obfuscated provider interface na.j (j_2 here): zza() gives the value it
// provides (app/download2/DownloadManager, app/core2/MultiHandler, lottie/network/TypedWrapper).
package na;

public interface j_2 {
    Object zza();
}
