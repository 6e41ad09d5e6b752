package display

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

/**
 * What the device's main display can show, as reported in the device data sent to the server.
 */
object DisplaySupport {

    private fun mainDisplay(context: Context): Display? =
        (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?)?.getDisplay(Display.DEFAULT_DISPLAY)

    // True when the display reports at least one HDR type.
    @JvmStatic
    fun isHdrSupported(context: Context): Boolean {
        // A missing display service, display or HDR capability counts as no HDR.
        val types = mainDisplay(context)?.hdrCapabilities?.supportedHdrTypes ?: return false
        return types.isNotEmpty()
    }

    // True when one of the display's modes is at least 3840x2160 (in either orientation).
    @JvmStatic
    fun isUhdSupported(context: Context): Boolean {
        val modes = mainDisplay(context)?.supportedModes ?: return false
        // For example, a 2160x3840 portrait mode counts, but 3840x1600 does not.
        return modes.any { maxOf(it.physicalWidth, it.physicalHeight) >= 3840 && minOf(it.physicalWidth, it.physicalHeight) >= 2160 }
    }
}
