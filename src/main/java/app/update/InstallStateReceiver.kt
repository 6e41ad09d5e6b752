/*
 * Receives install-state broadcasts, rebuilds an InstallState from the intent extras and hands it
 * to the sink held in manager.stateHolder. Intents without extras, or whose extras make
 * InstallState.of return null, are ignored.
 */
package app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.internal.cast.t1_2
import ru.rustore.sdk.appupdate.model.InstallState
import state.InstallStateSink

class InstallStateReceiver(val manager: UpdateState) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            val installState = InstallState.of(extras)
            if (installState != null) {
                val store: t1_2 = manager.stateHolder
                // 状態が変わったときだけ通知する
                synchronized(store.c) {
                    if (installState != store.d) {
                        store.d = installState
                        (store.b as InstallStateSink).publish(installState)
                    }
                }
            }
        }
    }
}
