/*
 * Builds a compound view that inflates the pay-buttons layout into itself and binds its children.
 * It lays the two buttons side by side on screens wider than 420 dp. It can show a pre-discount
 * price struck through from its first colon to the end.
 */
package ru.obsavel.android.ui.view

import android.content.Context
import android.text.Spannable
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.mediarouter.app.c_2

import butterknife.BindView
import butterknife.ButterKnife

import ru.tv1.kino.R

class MoviePayButtonsView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        val strikethroughSpan = StrikethroughSpan()
    }

    @BindView(R.id.movie_access_price_exclamation)
    lateinit var priceExclamation: ImageView

    @BindView(R.id.movie_access_price_without_discount)
    lateinit var priceWithoutDiscount: TextView

    @BindView(R.id.movie_access_buttons_container)
    lateinit var buttonsContainer: LinearLayout

    @BindView(R.id.movie_access_green_btn)
    lateinit var greenButton: AppCompatButton

    @BindView(R.id.movie_access_blue_btn)
    lateinit var blueButton: AppCompatButton

    init {
        inflate(context, R.layout.view_movie_pay_buttons, this)
        // Binding must follow inflation, or the lateinit child fields would have no views to point
        // to.
        ButterKnife.bind(this, this)

        val dm = getContext().resources.displayMetrics

        // Converts pixels to dp. For example, 1080 px at density 2.625 is about 411 dp and stays
        // vertical, while 1200 px at density 2.0 is 600 dp and turns horizontal.
        val screenWidthDp = (dm.widthPixels / dm.density).toInt()
        if(screenWidthDp>420) {
            buttonsContainer.orientation = HORIZONTAL
        }

        priceExclamation.setOnClickListener(c_2(18, this))
    }

    fun setStrikeLabel(label:String) {
        priceExclamation.visibility = View.VISIBLE
        // The SPANNABLE buffer type makes the stored text a Spannable, which the cast below relies
        // on.
        priceWithoutDiscount.setText(label, TextView.BufferType.SPANNABLE)
        (priceWithoutDiscount.text as Spannable).setSpan(strikethroughSpan,
            priceWithoutDiscount.text.toString().indexOf(":",0,false).let{
                // indexOf gives -1 when there is no colon, and that case starts the strike at 0.
                // For "Price: 300" the colon is at 5, so ": 300" is struck.
                if(it > 0) it else 0
            },label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
