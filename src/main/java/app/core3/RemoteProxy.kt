package app.core3

import android.widget.PopupWindow

/**
 * A track list of the player's settings window: its type (0 = the list whose choice is shown as
 * the settings' second summary text), the control view whose settings adapter keeps those texts,
 * and the host view holding the settings window.
 */
class RemoteProxy(val type: Int, val controlView: ControlView, val hostView: HostView) {
    class ControlView(val settingsAdapter: SettingsAdapter)

    /**
     * Holds the summary texts; the choice in list type 0 goes in the second, index 1.
     */
    class SettingsAdapter(val subTexts: Array<String?>)

    class HostView(val settingsWindow: PopupWindow)
}
