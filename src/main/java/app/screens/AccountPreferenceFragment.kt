/*
 * Runs the account settings screen, where subscriptions appear as switch preferences keyed by
 * name. onCreatePreferences inflates the XML and starts the AccountPresenter load.
 * updateSubscriptionPreference then fills in the matching switch. Taps never flip a switch
 * directly: they show a toast or a confirmation dialog whose OK button asks the presenter to
 * unsubscribe.
 */
package app.screens

import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import app.account.AccountPresenter
import app.download.DateFormats
import dialogs.DialogUtils
import ej.d_2
import preference.PreferenceFragmentBase
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.Subs
import ru.tv1.kino.R
import java.util.Date

class AccountPreferenceFragment : PreferenceFragmentBase() {
    /**
     * Assigned in onCreatePreferences; showDisableDialog and y read it, so they must not run
     * before that.
     */
    lateinit var subscriptionPresenter: AccountPresenter

    companion object {
        @JvmStatic
        fun clearPreferenceState(pref: Preference) {
            // Recurses depth-first, so every preference nested in any group also stops reserving
            // icon space.
            if (pref.isIconSpaceReserved) {
                pref.isIconSpaceReserved = false
            }
            if (pref is PreferenceGroup) {
                val group =  pref as PreferenceGroup?
                for (i in 0 until group!!.preferenceCount) {
                    val preference = group.getPreference(i)
                    clearPreferenceState(preference)
                }
            }
        }
    }

    override fun onCreatePreferences() {
        addPreferencesFromResource(R.xml.fragment_account_preference)
        val appComponent = App.get(requireActivity()).appComponent
        subscriptionPresenter = AccountPresenter(this, appComponent)
        subscriptionPresenter.load()
    }

    override fun onBindPreferenceScreen(screen: PreferenceScreen) {
        clearPreferenceState(screen)
        super.onBindPreferenceScreen(screen)
    }

    fun updateSubscriptionPreference(subs: Subs?) {
        if (subs == null) return

        // The key is the account_subs_switch format filled with the subscription name; a Subs with
        // no matching switch is ignored.
        val pref = findPreference<SwitchPreference>(resources.getString(R.string.account_subs_switch, subs.name)) ?: return

        val res = resources
        var title = DateFormats.formatSubsStatus(res, subs.endTime, subs.isActive, subs.isAutobill)
        // Only an active, auto-billed, non-bundle subscription with a positive price gets the
        // extra line: price 299 with those flags gives two lines, while the same subscription with
        // isBundle gives only the status.
        if (subs.price > 0 && subs.isAutobill && subs.isActive && !subs.isBundle) {
            title += "\n" + res.getString(R.string.account_subs_price, subs.price)
        }

        pref.summary = title
        // An expired subscription without auto-billing gets a disabled switch; the checked mark
        // follows auto-billing alone.
        pref.isEnabled = subs.isActive || subs.isAutobill
        pref.isChecked = subs.isAutobill

        // External payment is tested first, so an externally paid trial gets the toast. Every
        // change listener returns false, so only a later call here changes isChecked.
        when {
            subs.isExternalPayment -> {
                pref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    Toast.makeText(requireActivity(), R.string.account_subs_disable_message, Toast.LENGTH_SHORT).show()
                    true
                }
                pref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ -> false }
            }

            subs.isTrial -> {
                pref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    showDisableDialog(UnsubscribeAction(subs.name), subs, false)
                    true
                }
                pref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ -> false }
            }

            else -> {
                pref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    // Only a checked, meaning auto-billed, subscription opens the dialog.
                    if (pref.isChecked) {
                        showDisableDialog(UnsubscribeAction(subs.name), subs, false)
                    }
                    true
                }
                pref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ -> false }
            }
        }
    }

    fun showDisableDialog(action: UnsubscribeAction?, subs: Subs, external: Boolean) {
        val ctx = requireActivity()
        val title = getString(R.string.account_subs_disable_title)
        val message: String
        if (external) {
            message = getString(R.string.account_subs_disable_message)
        } else {
            val res = resources
            val endTime = subs.endTime
            val isActive = subs.isActive

            // An inactive subscription with no end (0) or an end still ahead gets the not-active
            // text; an inactive one that ended yesterday shows yesterday's date instead.
            message = if ((endTime == 0L || endTime > System.currentTimeMillis()) && !isActive) {
                res.getString(R.string.account_subs_not_active)
            } else {
                res.getString(R.string.account_unsub_dialog_text, DateFormats.dateFormat.format(Date(endTime)))
            }
        }
        // Confirming passes action, which may be null, to unsubscribe.
        DialogUtils.showConfirmDialog(ctx, title, message, true, getString(R.string.account_subs_disable_ok), {
            subscriptionPresenter.unsubscribe(action)
        }, 192)
    }

    override fun r() {
        C = true
        loadPreferences(null)
    }

    override fun y() {
        super.y()
        d_2.b().l(subscriptionPresenter)
        // Dropping the view keeps the presenter from holding this fragment.
        subscriptionPresenter.view = null
    }
}
