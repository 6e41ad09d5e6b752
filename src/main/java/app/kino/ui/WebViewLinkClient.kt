/*
 * Drives a WebView for WebviewActivity. It turns on JavaScript and file access at construction,
 * and it toggles the activity's indeterminate progress as pages start and finish. The activity
 * closes when a page containing success.html? starts loading. Three URL schemes are handed to
 * other apps instead of being loaded in the view.
 */
package app.kino.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.log.AppLog
import ru.obsavel.android.ui.activity.WebviewActivity

class WebViewLinkClient(val activity: WebviewActivity, view: WebView?) : WebViewClient() {

    init {
        // The view must not be null, and these settings are in place before any page loads.
        val settings = view!!.settings
        settings.allowFileAccess = true
        settings.javaScriptEnabled = true
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (!activity.isFinishing) {
            activity.setProgressBarIndeterminateVisibility(false)
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        if (!activity.isFinishing) {
            AppLog.v("load url: $url")

            // The match is case-sensitive and can be anywhere in the URL. The progress call below
            // still runs after finish.
            if (url.contains("success.html?", false)) {
                AppLog.v("autocomplete")
                activity.finish()
            }

            activity.setProgressBarIndeterminateVisibility(true)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true stops the WebView from loading these URLs itself.
        if (url.startsWith("mirpay://")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            view.context.startActivity(intent)

            return true
        }

        // The activity finishes only when an app accepted the intent. Otherwise the failure is
        // logged and the page stays open.
        if (url.startsWith("market://")) {
            try {
                view.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                activity.finish()
            } catch (e: ActivityNotFoundException) {
                AppLog.v("no activity for url: $url")
            }

            return true
        }

        if (url.startsWith("mailto:")) {
            val recipients = arrayOfNulls<String>(1)
            // MailTo.parse extracts the to address, which becomes the only EXTRA_EMAIL entry.
            val messageType = MailTo.parse(url)
            val intent = Intent(Intent.ACTION_SEND)
            recipients[0] = messageType.to
            intent.putExtra(Intent.EXTRA_EMAIL, recipients)
            intent.type = "message/rfc822"
            activity.startActivity(intent)

            return true
        }

        // Returning false lets the WebView load every other URL itself.
        return false
    }
}
