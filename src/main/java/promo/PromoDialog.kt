package promo

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import ru.tv1.kino.R

/**
 * The rate-us prompt shown when the player closes: "rate" opens the app's store page, "later"
 * only closes. onClosed runs whenever the dialog goes away.
 */
class PromoDialog(private val activity: Activity, private val onClosed: () -> Unit) {
    fun show() {
        // onClosed is tied to dismissal, so it runs after either button and after a back press.
        AlertDialog.Builder(activity)
            .setTitle(R.string.promo_dialog_title)
            .setMessage(R.string.promo_dialog_message)
            .setPositiveButton(R.string.promo_dialog_rate) { _, _ -> openStorePage() }
            .setNegativeButton(R.string.promo_dialog_later, null)
            .setOnDismissListener { onClosed() }
            .show()
    }

    private fun openStorePage() {
        val uri = Uri.parse("market://details?id=" + activity.packageName)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // Without a store app the market link has no handler, so the store's web page is
            // opened instead.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
            )
        }
    }
}
