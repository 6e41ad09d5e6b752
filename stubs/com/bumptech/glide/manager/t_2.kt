// Stands in for com.bumptech.glide.manager.t_2 of the app's shrunk build, which the purchase dialog
// uses as the holder of one payment attempt: d the purchase dialog, b whether auto-renewal was
// asked for, c the ApiException the attempt ended with (null when it went through); b(...) shows
// a payment error with its title.
package com.bumptech.glide.manager

import android.content.Context
import androidx.appcompat.app.AlertDialog

class t_2(@JvmField var d: Any?) {
    @JvmField
    var b: Boolean = false

    @JvmField
    var c: Any? = null

    companion object {
        @JvmStatic
        fun b(holder: t_2, context: Context, title: String?, message: String?) {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
