// Stands in for androidx.emoji2.text.l_2 of the app's shrunk build, a Runnable whose last
// constructor argument picks what it does. Kind 16: from the About screen (a = its preference
// fragment), opens the page b (title) at c (url) in the app's web page screen.
package androidx.emoji2.text

import android.content.Intent
import androidx.fragment.app.Fragment
import ru.obsavel.android.ui.activity.WebviewActivity

class l_2(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> {
                val fragment = a as Fragment
                val activity = fragment.activity ?: return
                val intent = Intent(activity, WebviewActivity::class.java)
                intent.putExtra("title", b as String?)
                intent.putExtra("url", c as String?)
                activity.startActivity(intent)
            }
        }
    }
}
