/*
 * Builds two multiscreen dialogs: a device picker that reports the chosen device id, and a
 * connected-device dialog offering disconnect. Each is shown only on an Activity that is not
 * finishing. Otherwise it returns null, so callers must cope with having no dialog.
 */
package ru.obsavel.android.cast

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import androidx.appcompat.app.AlertDialog
import app.log.AppLog
import multiscreen.AnalyticsSendTask
import ru.tv1.kino.R

object MultiscreenDialogBuilder {


    interface OnChooseListener {
        fun onSelect(tv: String)
    }

    /**
     * Returns null for a null context, a non-Activity context or a finishing Activity.
     */
    fun showChooseDeviceDialog(context: Context?, devices: Collection<AnalyticsSendTask>, listener: OnChooseListener): Dialog? {
        if (context != null) {
            if (context is Activity) {
                if (!context.isFinishing) {
                    val dialogBuilder = AlertDialog.Builder(context)
                    val titles = mutableListOf<String>()
                    val nodes = mutableListOf<String>()
                    // titles and nodes are filled from devices in the same iteration order, so the
                    // tapped row index picks the matching id. A null name or id throws here.
                    titles.addAll(devices.map { device -> device.name!! })
                    nodes.addAll(devices.map { device -> device.id!! })
                    val adapter = arrayOfNulls<String>(titles.size)
                    dialogBuilder.setTitle(context.getString(R.string.cast_choose_dialog_title))
                            .setItems(titles.toTypedArray()) { dialog, which ->
                                dialog.dismiss()
                                // The dialog is dismissed before onSelect receives the device id.
                                AppLog.v("selected " + titles[which])
                                listener.onSelect(nodes[which])
                            }
                    val dialog = dialogBuilder.create()
                    dialog.show()
                    return dialog
                }
            }
        }
        return null
    }

    /**
     * Ignores dialog and which and only runs the listener.
     */
    private fun onDisconnectClicked(disconnectListener: Runnable, dialog: DialogInterface, which: Int) {
        disconnectListener.run()
    }

    /**
     * Uses the cast_played text with the video name when one is given, and cast_connected
     * otherwise. The message is parsed as HTML, and the title is the TV name. The dialog can be
     * cancelled, and its positive button runs disconnectListener.
     */
    fun showConnectedDialog(context: Context?, tvName: String?, videoName: String?, disconnectListener: Runnable): AlertDialog? {
        if (context != null) {
            if (context is Activity) {
                if (!context.isFinishing) {
                    val message = if(videoName != null) {
                        context.getString(R.string.cast_played, videoName)
                    } else {
                        context.getString(R.string.cast_connected)
                    }
                    val builder = AlertDialog.Builder(context)
                            .setTitle(tvName)
                            .setMessage(Html.fromHtml(message))
                            .setCancelable(true)
                    builder.setPositiveButton(context.getString(R.string.cast_disconnect)
                    ) { dialog, which -> onDisconnectClicked(disconnectListener, dialog, which) }
                    val dialog = builder.create()
                    dialog.show()
                    return dialog
                }
            }
        }
        return null
    }
}
