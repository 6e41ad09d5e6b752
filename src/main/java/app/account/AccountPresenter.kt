/*
 * Drives the account settings screen. load shows the stored user straight away and starts a
 * background reload. showUser fills the subscription, account-info and logout preferences from
 * that user. Turning auto-renewal off goes through unsubscribe and setAutoRebill, and that request
 * later reloads the screen or redraws it from the stored user.
 */
package app.account

import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import storage.SessionManager
import services.AppServices as AppComponent
import app.download.DateFormats
import app.main.BasePresenter
import app.main.MultiLoader
import app.screens.AccountPreferenceFragment
import app.screens.UnsubscribeAction
import fragments.UnsubscribeCallback
import tasks.LogoutTask
import io.sentry.v3
import android.os.Handler
import android.os.Looper
import ru.obsavel.android.dao.model.kino.User
import ru.tv1.kino.R
import java.util.Date

class AccountPresenter(view: AccountPreferenceFragment, val session: AppComponent) : BasePresenter<AccountPreferenceFragment>(view) {

    /**
     * The cached user is shown before the loader runs, so the screen is filled without waiting for
     * the network.
     */
    override fun load() {
        super.load()
        showUser(session.sessionManager.getUser())
        MultiLoader(this, 1).execute()
    }

    fun showUser(user: User?) {
        val sessionManager = session.sessionManager
        // Returns when the fragment is detached or no user is stored yet, so the price overrides
        // below are skipped as well.
        if (view == null || user == null) return

        //update price in products
        val config = sessionManager.getConfig()
        val subs = config.subs
        val view = view as AccountPreferenceFragment

        // Prices come from the session config, not from the user object, and are written into the
        // user before it reaches its preference. A missing subscription is still passed on as
        // null.
        if (user.obsavel != null) {
            user.obsavel.price = subs.basePrice
        }

        view.updateSubscriptionPreference(user.obsavel)

        if (user.amediateka != null) {
            user.amediateka.price = subs.amediaPrice
        }

        view.updateSubscriptionPreference(user.amediateka)
        view.updateSubscriptionPreference(user.pkvs)
        view.updateSubscriptionPreference(user.channelone)

        val formattedMsisdn = sessionManager.getFormattedMsisdn()

        // Date takes createdAt as epoch milliseconds, and it is then formatted into the
        // registered-at summary.
        val createdDate = Date(user.createdAt)
        val notificationPreference = view.findPreference<Preference>(view.getString(R.string.account_info_pref))

        notificationPreference?.setTitle(SessionManager.instanceHolder.get()!!.getFormattedMsisdn())
        notificationPreference?.setSummary(
                view.requireActivity().getString(
                        R.string.account_registered_at,
                        DateFormats.date.format(createdDate))
        )

        notificationPreference?.setEnabled(true)

        val logoutPreference = view.findPreference<Preference>(view.getString(R.string.account_logout_pref))

        // The click handler is attached again on every showUser call, and a click on the logout
        // preference runs loadLogout.
        logoutPreference?.setOnPreferenceClickListener(PreferenceClickAdapter(view) { loadLogout(this) })
    }

    /**
     * Asks why auto-renewal is being switched off (the reason dialog), then switches it off for
     * the action's subscription, sending the reason.
     */
    fun unsubscribe(action: UnsubscribeAction?) {
        val fragment = view as AccountPreferenceFragment? ?: return
        val activity = fragment.requireActivity()
        // The reason chosen in the dialog arrives as reasonId and reasonText. This path always
        // turns renewal off, and a null action leaves subsName null.
        val callback = UnsubscribeCallback { reasonId, reasonText ->
            setAutoRebill(reasonId, activity, action?.subsName, reasonText, this, false)
        }
        // Posting to the main looper makes the work run on the UI thread after the current
        // message.
        Handler(Looper.getMainLooper()).post(v3(fragment, 28, callback))
    }

    companion object {

        /**
         * Runs one AutoRebillRequest. autoRebill true turns renewal on and false turns it off, and
         * the reason is sent only when turning it off.
         */
        fun setAutoRebill(reasonId: Int, context: FragmentActivity, subsName: String?, reasonText: String?, presenter: AccountPresenter, autoRebill: Boolean) {
            AutoRebillRequest(reasonId, context, subsName, reasonText, presenter, autoRebill).execute()
        }
    }
}

/** Signs out from the account screen: says so, drops the session and closes the screen. */
fun loadLogout(presenter: AccountPresenter) {
    // Does nothing if the presenter has no view. Otherwise the logout task is posted to the main
    // looper with the session's manager.
    val fragment = presenter.view as AccountPreferenceFragment? ?: return
    Handler(Looper.getMainLooper()).post(v3(fragment, 27, LogoutTask(presenter.session.sessionManager)))
}
