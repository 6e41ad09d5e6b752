package state

import com.google.android.gms.internal.cast.t1_2
import ru.rustore.sdk.appupdate.model.InstallState

/** The read side of an install state holder: its current state and the changes that follow. */
class UpdateStateChannel(private val holder: t1_2) {
    val value: InstallState
        get() = synchronized(holder.c) { holder.d as InstallState }

    fun subscribe(listener: (InstallState) -> Unit) {
        (holder.b as InstallStateSink).subscribe(listener)
    }
}
