package app.dialogs

import android.widget.Toast
import com.bumptech.glide.manager.t_2
import io.sentry.hints.j_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obsavel.android.App
import ru.tv1.kino.R

/**
 * A card payment without a signed-in user: the phone number is checked first
 * (`GET /1.4/checkCard`, androidx.lifecycle.p_2 kind 4); when the server accepts it the payment
 * goes on as for a signed-in user, otherwise the server's message is shown. The purchase dialog's
 * lock is released either way, so the user can try again.
 */
class CheckCardJob(
    private val lock: j_2,
    private val phone: String,
    private val dialog: PurchaseDialog,
    private val recurring: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = dialog.context
        val api = App.apiClient(context)
        // The phone check runs on the IO dispatcher and gives a Result; a failure carries the
        // server's message.
        @Suppress("UNCHECKED_CAST")
        val result = withContext(
            Dispatchers.IO,
            androidx.lifecycle.p_2(api, phone, null, 4) as suspend CoroutineScope.() -> Result<Unit>
        )
        if (result.isSuccess) {
            // Progress shows before the payment goes on, as for a signed-in user.
            dialog.showProgress()
            PaymentResultHandler(dialog, t_2(dialog), phone, recurring).invoke(scope)
        } else {
            // A failure without a message falls back to the common error text.
            Toast.makeText(
                context,
                result.exceptionOrNull()?.message ?: context.getString(R.string.error_common),
                Toast.LENGTH_LONG
            ).show()
        }
        // Clears the lock only while it is still this job's, so a newer attempt's lock is left in
        // place.
        if (dialog.paymentLock === lock) dialog.paymentLock = null
    }
}
