/*
 * Registers an activity-result launcher when the activity is constructed, as registration
 * requires. Its launch helper routes intents through that launcher.
 */
package ru.obsavel.android.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

abstract class ListenerActivity : BaseActivity() {

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleResult(result)
    }

    private fun handleResult(result: ActivityResult) {

    }

    open fun getResultLauncher(): ActivityResultLauncher<Intent> {
        return resultLauncher
    }

    companion object {
        /**
         * Non-ListenerActivity callers fail the cast, and any other launch exception also falls
         * back to a plain startActivity.
         */
        fun launch(activity: Activity, intent: Intent) {
            try {
                (activity as ListenerActivity).getResultLauncher().launch(intent)
            } catch (e: Exception) {
                activity.startActivity(intent)
            }
        }
    }
}
