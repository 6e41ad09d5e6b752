package ru.obsavel.android.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.log.AppLog
import ru.obsavel.android.dao.model.tv.AppUpdate
import ru.tv1.kino.R
import storage.SessionManager

/**
 * Checks the app against the saved server config: when the config names a newer version for this
 * build type, an update dialog is shown (one that can't be put off when the update is required);
 * otherwise an enabled app alert is shown. [onChecked] runs when nothing is shown or the shown
 * dialog is put off or closed.
 */
fun Activity.checkVersion(onChecked: Runnable?) {
    // SessionManager must be set up before this runs; the !! throws otherwise.
    val config = SessionManager.getInstance()!!.getConfig()
    val update = config.appUpdate(getString(R.string.buildtype))
    // A failed lookup or a missing versionName leaves installed null. Null counts as older, so any
    // offered version is shown as an update.
    val installed = try {
        packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: Exception) {
        null
    }
    if (update != null && isNewerVersion(update.version, installed)) {
        AppLog.logInfo("UPDATE", "update ${update.version} available, installed $installed")
        showUpdateDialog(update, onChecked)
        return
    }
    // The alert is shown only when no update dialog is. An enabled alert with empty text is
    // skipped.
    if (config.appAlert.enable && config.appAlert.text.isNotEmpty()) {
        // The dismiss listener runs onChecked however the alert closes: OK, back or an outside
        // tap.
        AlertDialog.Builder(this)
            .setTitle(R.string.app_alert_title)
            .setMessage(config.appAlert.text)
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener { onChecked?.run() }
            .show()
        return
    }
    onChecked?.run()
}

private fun Activity.showUpdateDialog(update: AppUpdate, onChecked: Runnable?) {
    // A null required counts as not required. A required dialog has no later button and can't be
    // cancelled, so onChecked never runs from it.
    val required = update.required == true
    val builder = AlertDialog.Builder(this)
        .setTitle(R.string.app_update_title)
        .setMessage(update.descriptions)
        .setCancelable(!required)
        .setPositiveButton(R.string.app_update_button) { _, _ -> openUpdatePage(update.url) }
    if (!required) {
        builder.setNegativeButton(R.string.app_update_later) { _, _ -> onChecked?.run() }
        builder.setOnCancelListener { onChecked?.run() }
    }
    // The update button only opens the page; it never runs onChecked.
    builder.show()
}

private fun Activity.openUpdatePage(url: String?) {
    // A null or empty url falls back to the store page of this package.
    val address = if (url.isNullOrEmpty()) "market://details?id=$packageName" else url
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
    } catch (e: ActivityNotFoundException) {
        AppLog.logWarning("UPDATE", "no app opens $address")
    }
}

/** True when [offered] is a higher dotted version than [installed], e.g. "2.10" over "2.9". */
private fun isNewerVersion(offered: String?, installed: String?): Boolean {
    if (offered.isNullOrEmpty()) return false
    if (installed.isNullOrEmpty()) return true
    // Example: "2.10" against "2.9" gives [2,10] and [2,9], and 10 > 9. Non-digits are dropped, so
    // "3-beta" is 3. A part with no digits, or too large for Int, is 0.
    val a = offered.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
    val b = installed.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
    // The shorter list is padded with 0, so "1.2" and "1.2.0" are equal and the offer is not
    // newer.
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrElse(i) { 0 }
        val y = b.getOrElse(i) { 0 }
        if (x != y) return x > y
    }
    return false
}
