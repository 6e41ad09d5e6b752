package app.ui.click

import android.view.View
import com.google.android.material.snackbar.Snackbar
import ru.tv1.kino.R

/** The load-error bar of the list screens: the I/O error text with a retry action. */
class SnackbarHelper private constructor(private val snackbar: Snackbar) {
    val view: View
        get() = snackbar.view

    /**
     * Returns this, so make(view).setAction(listener).show() chains.
     */
    fun setAction(listener: View.OnClickListener): SnackbarHelper {
        snackbar.setAction(R.string.retry, listener)
        return this
    }

    fun show() {
        snackbar.show()
    }

    companion object {
        @JvmStatic
        fun make(view: View): SnackbarHelper =
            SnackbarHelper(Snackbar.make(view, R.string.error_io, Snackbar.LENGTH_INDEFINITE))
    }
}
