package app.account

import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import storage.SessionManager
import app.di.AppComponent
import app.download.DateFormats
import app.main.BasePresenter
import app.main.MultiLoader
import app.screens.AccountPreferenceFragment
import ru.obsavel.android.dao.model.kino.User
import ru.tv1.kino.R
import java.util.Date

/**
 * Fills the account preference screen from the cached user, then refreshes it through MultiLoader.
 */
class AccountPresenter(view: AccountPreferenceFragment, val session: AppComponent) : BasePresenter(view) {

    override fun load() {
        super.load()
        // Shows the cached user first so the screen is filled before MultiLoader returns.
        showUser(session.sessionManager.getUser())
        MultiLoader(this, 1).execute()
    }

    fun showUser(user: User?) {
        val sessionManager = session.sessionManager
        // Either a detached view or a logged-out user leaves the screen untouched.
        if (view == null || user == null) return

        //update price in products
        val config = sessionManager.getConfig()
        val subs = config.getSubs()
        val view = view as AccountPreferenceFragment

        // Prices come from the config, not the user object, and are written into the user's
        // subscription before it is drawn.
        if (user.getObsavel() != null) {
            user.getObsavel().price = subs.getBasePrice()
        }

        // Called even when the subscription is null, so the fragment must handle a null
        // subscription.
        view.updateSubscriptionPreference(user.getObsavel())

        if (user.getAmediateka() != null) {
            user.getAmediateka().price = subs.getAmediaPrice()
        }

        view.updateSubscriptionPreference(user.getAmediateka())
        view.updateSubscriptionPreference(user.getPkvs())
        view.updateSubscriptionPreference(user.getChannelone())

        val formattedMsisdn = sessionManager.getFormattedMsisdn()

        val createdDate = Date(user.getCreatedAt())
        val notificationPreference = view.findPreference<Preference>(view.getString(R.string.account_info_pref))

        // The title uses the SessionManager singleton rather than the session's sessionManager,
        // and throws if the singleton is unset; formattedMsisdn above is not used.
        notificationPreference?.setTitle(SessionManager.instanceHolder.get()!!.getFormattedMsisdn())
        notificationPreference?.setSummary(
                view.requireActivity().getString(
                        R.string.account_registered_at,
                        DateFormats.date.format(createdDate))
        )

        notificationPreference?.setEnabled(true)

        val logoutPreference = view.findPreference<Preference>(view.getString(R.string.account_logout_pref))

        logoutPreference?.setOnPreferenceClickListener(PreferenceClickAdapter(view) { loadLogout(this) })
    }

    companion object {

        /**
         * Starts the request on its own; the caller does not get the task back.
         */
        fun setAutoRebill(reasonId: Int, context: FragmentActivity, subsName: String?, reasonText: String?, presenter: AccountPresenter, autoRebill: Boolean) {
            AutoRebillRequest(reasonId, context, subsName, reasonText, presenter, autoRebill).execute()
        }
    }
}
