package app.core2

import android.os.Looper
import app.dispatch.LooperListener
import t1.MediaFormat

/** The player's DRM session manager: says which content needs DRM and makes its sessions. */
interface CapabilityHooks {
    /**
     * Returns SupportResult.EMPTY when nothing was prepared for this session info and format.
     */
    fun checkSupport(button: SessionInfo, player: MediaFormat): SupportResult
    fun createDrmSession(sessionInfo: SessionInfo, format: MediaFormat): DrmSession?
    fun getCapability(format: MediaFormat): Int
    fun onLooperReady(looper: Looper, listener: LooperListener)
    fun release()
}
