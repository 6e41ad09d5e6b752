// Stands in for io.sentry.android.core.internal.gestures.c_2 of the app's shrunk build, a class
// whose constructor's first argument picks what it does. Kind 8: MainActivity's callback for the
// POST_NOTIFICATIONS permission request; the answer is only logged (the activity asks again at
// most once in 7 days). Kind 27: the CCT transport backend's send (target = w6.b_2): c(request)
// POSTs the j4.f_2 request (url a, batch c, api key d) as JSON and answers an m2.f_2.
package io.sentry.android.core.internal.gestures

import androidx.activity.result.ActivityResultCallback
import app.log.AppLog
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

class c_2<O>(private val kind: Int, private val target: Any?) : ActivityResultCallback<O>,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    // The menu's owner (kind 10: the player), as MultiHandler's menu callback reads it.
    val b: Any? get() = target

    // Kind 10: the player's quality menu; the player (target) applies the chosen item.
    override fun onMenuItemClick(item: android.view.MenuItem): Boolean = when (kind) {
        10 -> (target as androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener).onMenuItemClick(item)
        else -> false
    }

    override fun onActivityResult(result: O) {
        when (kind) {
            8 -> AppLog.v("POST_NOTIFICATIONS granted: $result")
        }
    }

    fun c(request: j4.f_2?): m2.f_2 {
        val connection = (request!!.a as URL).openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = 40000
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        (request.d as String?)?.let { connection.setRequestProperty("X-Goog-Api-Key", it) }
        connection.outputStream.use { it.write(Gson().toJson(request.c).toByteArray()) }
        val code = connection.responseCode
        if (code == 301 || code == 302 || code == 307) {
            return m2.f_2(code, -1L, URL(connection.getHeaderField("Location")))
        }
        if (code != 200) {
            return m2.f_2(code, -1L, null)
        }
        val body = connection.inputStream.bufferedReader().use { it.readText() }
        val wait = JsonParser.parseString(body).asJsonObject.get("nextRequestWaitMillis")?.asLong ?: 0L
        return m2.f_2(code, wait, null)
    }
}
