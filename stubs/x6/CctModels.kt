// Stands in for the CCT log request models of Google Datatransport (obfuscated x6.*): h_2
// AndroidClientInfo, j_2 ClientInfo, k_2 LogEvent, l_2 LogRequest, i_2 BatchedLogRequest, n_2
// NetworkConnectionInfo with its network type u_2 and mobile subtype t_2 (looked up by code in a).
package x6

import android.util.SparseArray

class h_2(
    @JvmField val sdkVersion: Int?, @JvmField val model: String?, @JvmField val hardware: String?,
    @JvmField val device: String?, @JvmField val product: String?, @JvmField val osBuild: String?,
    @JvmField val manufacturer: String?, @JvmField val fingerprint: String?, @JvmField val locale: String?,
    @JvmField val country: String?, @JvmField val mccMnc: String?, @JvmField val applicationBuild: String?
)

class j_2(@JvmField val androidClientInfo: h_2?)

class k_2(
    @JvmField val eventTimeMs: Long, @JvmField val eventCode: Int?, @JvmField val eventUptimeMs: Long,
    @JvmField val sourceExtension: ByteArray?, @JvmField val sourceExtensionJsonProto3: String?,
    @JvmField val timezoneOffsetSeconds: Long, @JvmField val networkConnectionInfo: n_2?
)

class l_2(
    @JvmField val requestTimeMs: Long, @JvmField val requestUptimeMs: Long, @JvmField val clientInfo: j_2?,
    @JvmField val logSource: Int?, @JvmField val logSourceName: String?, @JvmField val logEvents: List<k_2>
)

class i_2(@JvmField val logRequests: List<l_2>)

class n_2(@JvmField val networkType: u_2?, @JvmField val mobileSubtype: t_2?)

enum class u_2(val code: Int) {
    /**
     * This stub lists fewer network types than the library's NetworkType, so a codes that the
     * library defines but this list lacks give null here.
     */
    MOBILE(0), WIFI(1), ETHERNET(9), NONE(-1);

    companion object {
        @JvmField
        val a = SparseArray<u_2>().apply { for (t in values()) put(t.code, t) }
    }
}

enum class t_2(val code: Int) {
    /**
     * This stub also lists fewer mobile subtypes than the library, so a gives null for the other
     * subtype codes the library defines.
     */
    UNKNOWN_MOBILE_SUBTYPE(0), GPRS(1), EDGE(2), UMTS(3), HSDPA(8), LTE(13), NR(20);

    companion object {
        @JvmField
        val a = SparseArray<t_2>().apply { for (t in values()) put(t.code, t) }
    }
}
