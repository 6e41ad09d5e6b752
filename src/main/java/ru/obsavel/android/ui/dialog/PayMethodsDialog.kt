/*
 * Builds a payment-method dialog from the dialog_pay_method layout through the k_2 builder, then
 * binds that layout's views to the public fields with ButterKnife. The SMS, in-app and hms buttons
 * start hidden, and callers use the dialog and the bound fields to show and wire the options.
 * Helpers set the main text and format a day count with the right plural unit.
 */
package ru.obsavel.android.ui.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import app.inject.k_2
import app.inject.l_2
import java.text.SimpleDateFormat
import java.util.Locale
import ru.tv1.kino.R
import app.download.DurationFormatter

class PayMethodsDialog(private val activity: FragmentActivity) {

    companion object {
        /**
         * The companion keeps one shared formatter that writes the day number followed by the
         * month name in Russian.
         */
        val dateFormat = SimpleDateFormat("d MMMM", Locale("RU"))
    }

    val dialog: l_2

    @BindView(R.id.pay_method_text) lateinit var textView: TextView

    @BindView(R.id.pay_method_saved_card_icon) lateinit var savedCardIcon: ImageView
    @BindView(R.id.pay_method_saved_card_btn) lateinit var savedCardBtn: Button

    @BindView(R.id.pay_method_saved_card) lateinit var savedCard: View

    @BindView(R.id.pay_method_card_btn) lateinit var cardBtn: Button
    @BindView(R.id.pay_method_sms_btn) lateinit var smsBtn: Button
    @BindView(R.id.pay_method_inapp_btn) lateinit var inappBtn: Button

    @BindView(R.id.pay_method_hms_btn) lateinit var hmsBtn: Button

    @BindView(R.id.pay_method_rules) lateinit var rules: TextView

    init {
        // The view is inflated without a parent because the dialog, not a container, hosts it.
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_pay_method, null)

        val builder = k_2(activity)
            .setView(dialogView)

        // makes the dialog cancelable
        builder.a.n = true

        dialog = builder.create()
        // All @BindView fields are lateinit and may only be read after this bind, which targets
        // the inflated dialogView.
        ButterKnife.bind(this, dialogView)

        // These three buttons start hidden, and a caller has to make them visible again to offer
        // them.
        smsBtn.visibility = View.GONE
        inappBtn.visibility = View.GONE
        hmsBtn.visibility = View.GONE

        rules.setOnClickListener {

        }
    }

    fun setTextViewText(text: String?) {
        textView.text = text
    }

    fun formatDaysCount(count: Int): String {
        // The unit is picked by DurationFormatter.pluralIndex(count), so days_count needs an entry
        // for every index that function can return.
        val daysUnits = activity.resources.getStringArray(R.array.days_count)
        val daysUnit = daysUnits[DurationFormatter.pluralIndex(count)]
        return "$count $daysUnit"
    }

}
