/*
 * Routes dialog button and list clicks to a target, with the kind given at construction choosing
 * both the cast and the action. The list-choice kinds store which under movies_order or
 * movies_filter in the session and refresh the movies. Other kinds open the system app details
 * screen, show pay options, run a callback or cancel pending purchase work. Kinds 5 and 6 forward
 * the click to another DialogClickListener before dismissing. A target whose type does not fit its
 * kind fails at the cast.
 */
package app.kino.ui

import app.account.PayOptionsAction
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.bumptech.glide.f_2
import storage.MovieRepository
import storage.SessionManager
import app.dialogs.PurchaseDialog
import events.EventDispatcher
import io.sentry.v3
import app.log.AppLog
import ru.obsavel.android.dao.model.event.ChangeOrderEvent
import ru.obsavel.android.ui.activity.MainActivity
import app.screens.CollectionFragment

/**
 * target must fit kind: 0 is a BaseActivity, 1 a MainActivity, 2 a PayOptionsAction, 3 a
 * no-argument function, 4 a v3, 5 and 6 a DialogClickListener, 7 a PurchaseDialog, and any other
 * kind a CollectionFragment.
 */
class DialogClickListener(val kind: Int, val target: Any) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as BaseActivity
                // which is the chosen row, and it is saved before the refresh and before the
                // ChangeOrderEvent is posted.
                SessionManager.instanceHolder.getInstance()!!.saveInt("movies_order", which)
                MovieRepository.refreshMovies(f_2.j(fragment), 7)
                EventDispatcher.getDefault().post(ChangeOrderEvent())
            }
            1 -> {
                val self = target as MainActivity
                val uri = Uri.fromParts("package", "ru.tv1.kino", null)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = uri
                self.startActivity(intent)
            }
            2 -> (target as PayOptionsAction).showPayOptions()
            3 -> {
                val self = target as Function0<*>
                // The dialog is dismissed first, so the callback runs after the dialog is gone.
                dialog.dismiss()
                self.invoke()
            }
            4 -> (target as v3).run()
            5 -> {
                val that = target as DialogClickListener
                // The inner listener handles the click first, and this dialog is dismissed
                // afterwards.
                that.onClick(dialog, which)
                dialog.dismiss()
            }
            6 -> {
                val that = target as DialogClickListener
                that.onClick(dialog, which)
                dialog.dismiss()
            }
            7 -> {
                val self = target as PurchaseDialog
                dialog.dismiss()
                // Either job may be null. cancel(null) is called only on those that exist.
                val job = self.pendingPayment
                if (job != null) {
                    job.cancel(null)
                }
                if (self.pendingRequest != null) {
                    AppLog.v("cancel")
                    self.pendingRequest!!.cancel(null)
                }
            }
            else -> {
                val fragment = target as CollectionFragment
                SessionManager.instanceHolder.getInstance()!!.saveInt("movies_filter", which)
                val categories = fragment.categories
                val session = SessionManager.instanceHolder.getInstance()!!
                var index = which
                try {
                    // The value is read back right after it is saved, defaulting to which. For
                    // example, picking row 2 stores 2 and selects categories[2]. An index past the
                    // end of the list throws.
                    index = session.prefs.getInt("movies_filter", which)
                } catch (e: Exception) {
                    // keeps the selected index
                }
                fragment.categoryFilter = categories[index]
                fragment.refreshMovies()
            }
        }
    }
}
