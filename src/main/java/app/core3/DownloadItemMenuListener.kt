/*
 * Acts as one click listener for three unrelated actions chosen by type, and casts the four
 * untyped fields differently in each case. Type 0 applies a subtitle track choice to a player and
 * closes the settings window. Type 1 opens a download item's popup menu showing only the actions
 * that fit the file's state. Any other type forwards the click and both drawables to
 * VideoCastActivity.onPlayPauseClicked. Callers must pass the fields in the order the chosen
 * branch casts them.
 */
package app.core3

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.PopupMenu
import app.download2.DownloadManager
import downloads.ui.DownloadMenuListener
import downloads.ui.DownloadsSeasonAdapter
import androidx.media3.common.Player as PlayerImpl
import com.google.common.collect.ImmutableList as ImmutableLists
import androidx.media3.common.Player as PlayerContract
import androidx.media3.common.TrackGroup as TrackGroupInfo
import androidx.media3.common.TrackSelectionOverride as TrackOverride
import androidx.media3.common.Player as CallbackTask
import ru.obsavel.android.cast.VideoCastActivity
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.tv1.kino.R
import androidx.media3.common.TrackSelectionParameters as SelectionParameters

class DownloadItemMenuListener(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val selectedTrack = first as RemoteProxy
                val fmt = second as PlayerContract
                val state = third as TrackGroupInfo?
                val subtitle = fourth as TrackInfo
                val handle = fmt as CallbackTask
                // Nothing changes unless the player reports command 29 as available; in that case
                // the settings window also stays open.
                if (handle.isCommandAvailable(29)) {
                    val t = handle as PlayerImpl
                    // Builds on the current parameters so that other settings are kept. It
                    // overrides the group to just this track's index and re-enables the group's
                    // track type. state must be non-null or this throws.
                    val request = (t.trackSelectionParameters as SelectionParameters).buildUpon()
                    request.setOverrideForType(TrackOverride(state!!, ImmutableLists.of(subtitle.index)))
                    val text = subtitle.name
                    request.setTrackTypeDisabled(subtitle.group.mediaGroup.type, false)
                    t.trackSelectionParameters = request.build()
                    // Only a RemoteProxy of type 0 writes the chosen track name into entry 1 of
                    // the control view's settings texts.
                    when (selectedTrack.type) {
                        0 -> selectedTrack.controlView.settingsAdapter.subTexts[1] = text
                    }
                    selectedTrack.hostView.settingsWindow.dismiss()
                }
            }

            1 -> {
                val ctx = first as Context
                val file = second as DownloadFile
                val adapter = third as DownloadsSeasonAdapter
                val manager = fourth as DownloadManager
                // v anchors the popup, so a null view throws here.
                val popup = PopupMenu(ctx, v!!)
                val inflater = popup.menuInflater
                inflater.inflate(R.menu.menu_downloads, popup.menu)
                // Update shows only for legacy files; remove for legacy or completed files; resume
                // only for stopped non-legacy files; pause only while downloading; cancel for
                // non-legacy files that are downloading or not completed. For example, a completed
                // non-legacy file that is neither downloading nor stopped shows only remove.
                if (!file.isLegacy) {
                    popup.menu.findItem(R.id.update_action).isVisible = false
                }
                if (!file.isLegacy && !file.isCompleted) {
                    popup.menu.findItem(R.id.remove_action).isVisible = false
                }
                if (!file.isStopped || file.isLegacy) {
                    popup.menu.findItem(R.id.resume_action).isVisible = false
                }
                if (!file.isDownloading) {
                    popup.menu.findItem(R.id.pause_action).isVisible = false
                }
                // && binds tighter than ||, so legacy files always lose cancel.
                if (!file.isDownloading && file.isCompleted || file.isLegacy) {
                    popup.menu.findItem(R.id.cancel_action).isVisible = false
                }
                // Menu choices go to DownloadMenuListener along with the adapter, the file, the
                // anchor view and the manager.
                popup.setOnMenuItemClickListener(DownloadMenuListener(adapter, file, v, manager))
                popup.show()
            }

            else -> VideoCastActivity.onPlayPauseClicked(
                first as VideoCastActivity,
                second as ImageButton?,
                third as Drawable?,
                fourth as Drawable?,
                v
            )
        }
    }
}
