/*
 * Abstract base for a payment-options dialog built from the dialog_pay_options layout: two texts,
 * a green and a blue button, a divider and a rules view. Subclasses inherit the dialog and the
 * fields bound by ButterKnife, and they fill them in. setSubtitle and setBlueText hide their views
 * when given null text.
 */
package ru.obsavel.android.ui.dialog

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import app.inject.k_2
import app.inject.l_2
import ru.tv1.kino.R
import app.download.DurationFormatter

abstract class PayOptionsDialog(private val activity: FragmentActivity) {

    val dialog: l_2

    @BindView(R.id.pay_options_text_1) lateinit var text1: TextView
    @BindView(R.id.pay_options_text_2) lateinit var text2: TextView
    @BindView(R.id.pay_options_green_btn) lateinit var greenBtn: Button
    @BindView(R.id.pay_options_blue_btn) lateinit var blueBtn: Button
    /**
     * This field binds the pay_method_rules id as found inside dialog_pay_options.
     */
    @BindView(R.id.pay_method_rules) lateinit var rules: View
    @BindView(R.id.pay_options_divider) lateinit var divider: View

    init {
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_pay_options, null)

        val builder = k_2(activity)
            .setView(dialogView)

        // makes the dialog cancelable
        builder.a.n = true

        dialog = builder.create()

        // Binding runs after the dialog is created, and the bound fields may only be read after
        // it.
        ButterKnife.bind(this, dialogView)

        rules.setOnClickListener {

        }
    }

    fun formatDaysCount(count: Int): String {
        // The plural unit comes from days_count at the index returned by
        // DurationFormatter.pluralIndex(count).
        val daysUnits = activity.resources.getStringArray(R.array.days_count)
        val daysUnit = daysUnits[DurationFormatter.pluralIndex(count)]
        return "$count $daysUnit"
    }

    /**
     * Null hides both the subtitle and the divider, and a later non-null text does not make them
     * visible again.
     */
    fun setSubtitle(text: String?) {
        text2.text = text
        if (text == null) {
            text2.visibility = View.GONE
            divider.visibility = View.GONE
        }
    }

    /**
     * Null hides the blue button, and later text leaves it hidden.
     */
    fun setBlueText(text: String?) {
        blueBtn.text = text
        if (text == null) {
            blueBtn.visibility = View.GONE
        }
    }

}
