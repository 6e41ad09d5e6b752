/*
 * Acts as the ServiceConnection for a bound provider: on connect it makes one binder call for
 * applicationId with a callback object built on this connection, and on failure or disconnect it
 * sends a RemoteProviderError to errorCallback and unbinds from context. The first constructor
 * takes kind from its caller, while the second always sets 3. Kinds 0 to 2 write their Parcel by
 * hand with transaction codes 3, 4 and 2, and any other kind calls requestReview on the review
 * provider.
 */
package app.update

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import errors.RemoteProviderError
import review.ReviewCallback
import review.ReviewProviderProxy
import review.ReviewProviderService
import ru.obsavel.android.App
import util.SdkUtils

// kind 0〜2 はアップデート用プロバイダ (トランザクション番号だけが異なる)、3 はレビュー用プロバイダ。
class ProviderServiceConnection : ServiceConnection {

    /**
     * Selects the branch in onServiceConnected, and every value other than 0, 1 and 2 falls to the
     * review branch.
     */
    val kind: Int
    val context: Context
    val applicationId: String
    /**
     * This is typed loosely so both a plain function and an EmitterCallback fit; it is never
     * invoked in this class and reaches the callback objects only through this.
     */
    val successCallback: Function1<*, *>
    val errorCallback: (Throwable) -> Unit

    constructor(
        app: App,
        applicationId: String,
        successCallback: Function1<*, *>,
        errorCallback: (Throwable) -> Unit,
        kind: Int
    ) {
        this.kind = kind
        this.context = app
        this.applicationId = applicationId
        this.successCallback = successCallback
        this.errorCallback = errorCallback
    }

    constructor(
        context: Context,
        applicationId: String,
        successCallback: EmitterCallback,
        errorCallback: EmitterCallback
    ) {
        this.kind = 3
        this.context = context
        this.applicationId = applicationId
        this.successCallback = successCallback
        this.errorCallback = errorCallback
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        when (kind) {
            0 -> {
                val service = binder!!
                try {
                    val provider = UpdateProviderStub.asInterface(service)
                    val listener = UpdateResultListener(this, this)
                    val proxy = provider as UpdateProviderProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        // The interface token has to match the descriptor the remote side checks,
                        // and applicationId and the listener must be written in the order it reads
                        // them.
                        data.writeInterfaceToken("ru.vk.store.provider.appupdate.AppUpdateProvider")
                        data.writeString(applicationId)
                        data.writeStrongInterface(listener)
                        proxy.remote.transact(3, data, reply, 0)
                        // readException rethrows any exception the remote side wrote into the
                        // reply, so remote failures reach the catch below just as local ones do.
                        reply.readException()
                    } finally {
                        // The finally block recycles both Parcels whether transact succeeds or
                        // throws, returning them to the pool.
                        reply.recycle()
                        data.recycle()
                    }
                } catch (e: Exception) {
                    errorCallback.invoke(RemoteProviderError(e.message ?: ""))
                    SdkUtils.unbindServiceSafely(context, this)
                }
            }
            1 -> {
                val service = binder!!
                try {
                    val provider = UpdateProviderStub.asInterface(service)
                    // Compared with kind 0, only the callback object differs (UpdateCallbackStub
                    // with 0 here and 1 in kind 2), plus the transaction code.
                    val callback = UpdateCallbackStub(this, this, 0)
                    val proxy = provider as UpdateProviderProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("ru.vk.store.provider.appupdate.AppUpdateProvider")
                        data.writeString(applicationId)
                        data.writeStrongInterface(callback)
                        proxy.remote.transact(4, data, reply, 0)
                        reply.readException()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } catch (e: Exception) {
                    errorCallback.invoke(RemoteProviderError(e.message ?: ""))
                    SdkUtils.unbindServiceSafely(context, this)
                }
            }
            2 -> {
                val service = binder!!
                try {
                    val provider = UpdateProviderStub.asInterface(service)
                    val callback = UpdateCallbackStub(this, this, 1)
                    val proxy = provider as UpdateProviderProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("ru.vk.store.provider.appupdate.AppUpdateProvider")
                        data.writeString(applicationId)
                        data.writeStrongInterface(callback)
                        proxy.remote.transact(2, data, reply, 0)
                        reply.readException()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } catch (e: Exception) {
                    errorCallback.invoke(RemoteProviderError(e.message ?: ""))
                    SdkUtils.unbindServiceSafely(context, this)
                }
            }
            else -> {
                try {
                    // Unlike kinds 0 to 2, this branch accepts a null binder and yields null; the
                    // cast below then throws, and the catch reports it through errorCallback.
                    val reviewProviderService: ReviewProviderService? = if (binder == null) {
                        null
                    } else {
                        // queryLocalInterface returns the in-process implementation when the
                        // service lives in the same process; otherwise a ReviewProviderProxy wraps
                        // the binder.
                        val local = binder.queryLocalInterface("ru.vk.store.provider.review.ReviewProvider")
                        if (local is ReviewProviderService) local else ReviewProviderProxy(binder)
                    }
                    val callback = ReviewCallback(this)
                    (reviewProviderService as ReviewProviderProxy).requestReview(applicationId, callback)
                } catch (e: Exception) {
                    errorCallback.invoke(RemoteProviderError(e.message ?: ""))
                    SdkUtils.unbindServiceSafely(context, this)
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // A disconnect is reported as an error for every kind, even after a successful request,
        // and the connection is unbound.
        errorCallback.invoke(RemoteProviderError("onServiceDisconnected"))
        SdkUtils.unbindServiceSafely(context, this)
    }
}
