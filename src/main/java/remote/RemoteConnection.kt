/*
 * Holds a bound service's connection: the binder from the connect callback is kept, and cleared
 * when the service disconnects, so a null binder means not connected.
 */
package remote

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder

/** The connection to a bound remote service; keeps the binder while connected. */
class RemoteConnection(
    @JvmField val owner: Any?,
    @JvmField val serviceConfig: Bundle?,
    @JvmField val context: Context,
    @JvmField val flags: Int
) : ServiceConnection {
    /**
     * Volatile so a reader on another thread sees the latest connect or disconnect.
     */
    @Volatile
    @JvmField
    var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        binder = service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        binder = null
    }
}
