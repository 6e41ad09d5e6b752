package app.dialogs

import android.view.View

/** Clicks in the promo code dialog: kind 0 the rules link, kind 1 the apply button. */
class PromoClickListener(private val dialog: PromoCodeDialog, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any kind other than 0 applies the code, not only 1.
        when (kind) {
            0 -> dialog.showRules()
            else -> dialog.apply()
        }
    }
}
