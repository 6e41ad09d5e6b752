// Stands in for androidx.mediarouter.app.c_2 of the app's shrunk build: one click listener class
// shared by several screens, the kind number choosing what a click does. Only the kinds written
// here are known; each comes from its caller.
package androidx.mediarouter.app

import android.view.View
import android.widget.Toast
import ru.tv1.kino.R

class c_2(private val kind: Int, private val target: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // PhoneNumberDialog (DialogShowListener 0): Next checks the number, keeping the dialog open
            12 -> (target as app.dialogs.PhoneNumberDialog).submit()
            // MoviePayButtonsView: the mark beside the struck-out price explains it
            18 -> Toast.makeText(v.context, R.string.movie_detail_price_discount_hint, Toast.LENGTH_LONG).show()
        }
    }
}
