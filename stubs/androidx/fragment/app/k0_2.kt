// Stands in for androidx.fragment.app.k0_2 of the app's shrunk build, an activity-result contract
// whose constructor's argument picks the kind. Kind 3 (MovieActivity's launchers): start an
// activity for a result, as ActivityResultContracts.StartActivityForResult does.
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class k0_2(private val kind: Int) : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
