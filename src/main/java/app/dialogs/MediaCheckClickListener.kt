package app.dialogs

import android.content.DialogInterface
import android.content.Intent
import app.account.PayOptionsAction
import ru.obsavel.android.ui.activity.PlayVideoActivity

/**
 * The "check" button of the pre-payment dialog (kind 0): plays the check link in test mode. A
 * stream that plays to its end marks HLS or DRM as checked, so the dialog is not asked again and
 * the next pay tap goes straight to the options of [action].
 */
class MediaCheckClickListener(
    private val action: PayOptionsAction,
    private val drmHelper: DrmHelper,
    private val link: String,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // drmHelper.context must already be set, since it is lateinit; the player starts from that
        // activity.
        val context = drmHelper.context
        val intent = Intent(context, PlayVideoActivity::class.java)
        // The player takes the link from "video_url"; "test" set to true makes this a check run,
        // not normal playback.
        intent.putExtra("video_url", link)
        intent.putExtra("test", true)
        context.startActivity(intent)
    }
}
