/*
 * Holds shared date and time patterns, and turns a subscription's billing date and flags into a
 * status line built from string resources.
 */
package app.download

import android.content.res.Resources
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.tv1.kino.R

object DateFormats {
    @JvmField
    val DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    // Names the other callers use: the date format above, and the time of day for "soon" labels.
    @JvmField
    val date = DATE_FORMAT

    @JvmField
    val dateFormat = DATE_FORMAT

    @JvmField
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * The && binds tighter than ||, so a date is shown when the subscription is active, or when a
     * nonzero bill date has already passed. For example, inactive with yesterday's date gives the
     * ends string, while inactive with a future date or zero gives the not-active string.
     */
    fun formatSubscriptionStatus(res: Resources, nextBillDate: Long, active: Boolean, autoRenewal: Boolean) =
        if (nextBillDate != 0L && nextBillDate <= System.currentTimeMillis() || active) {
            val fdate = DATE_FORMAT.format(Date(nextBillDate))
            if (active) res.getString(
                if (autoRenewal) R.string.account_subs_next_bill_at else R.string.account_subs_active_to,
                fdate
            ) else res.getString(
                R.string.account_subs_ends,
                fdate
            )
        } else res.getString(R.string.account_subs_not_active)

    fun formatSubsStatus(res: Resources, nextBillDate: Long, active: Boolean, autoRenewal: Boolean) =
        formatSubscriptionStatus(res, nextBillDate, active, autoRenewal)
}
