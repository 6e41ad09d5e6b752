package app.dialogs

import android.content.Context
import ru.obsavel.android.App
import sync.PurchaseSync

/**
 * When the server answers that the item is already paid: the user's purchases are loaded again,
 * then the callback (if any) runs.
 */
class PurchaseRestorer(private val context: Context) {

    fun restore(callback: (() -> Unit)?) {
        // The callback runs once refresh returns; a null callback skips that step.
        PurchaseSync.refresh(PurchaseSync(), context, App.apiClient(context))
        callback?.invoke()
    }
}
