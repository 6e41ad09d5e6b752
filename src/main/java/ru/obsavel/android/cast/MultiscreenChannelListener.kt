/*
 * Base class for multiscreen channel callbacks. Each hook by default only logs its event and
 * argument, so a subclass overrides just the events it reacts to.
 */
package ru.obsavel.android.cast

import app.log.AppLog
import multiscreen.RemoteInterface
import multiscreen.RemoteProxy

abstract class MultiscreenChannelListener {
    open fun onReady() {
        AppLog.v("onReady")
    }

    open fun onError(error: RemoteInterface) {
        AppLog.v("onError $error")
    }

    open fun onClientConnect(client: RemoteProxy) {
        AppLog.v("onClientConnect $client")
    }

    open fun onClientDisconnect(client: RemoteProxy) {
        AppLog.v("onClientDisconnect $client")
    }

    open fun onConnect(client: RemoteProxy) {
        AppLog.v("onConnect $client")
    }

    open fun onDisconnect(client: RemoteProxy) {
        AppLog.v("onDisconnect $client")
    }
}
