/*
 * Routes a single callback value to one of several behaviours chosen by kind, with captured
 * holding the object that behaviour works on. Kind 0 reacts to install-state changes by sending
 * analytics and notifying listeners, kinds 1 and 5 map provider response DTOs through a handler's
 * mapper, kind 2 forwards a listener notification through t1_2, kinds 3 and 4 act on Sentry replay
 * objects, kind 6 binds a provider service for a task emitter, and any other kind posts a failure
 * event and closes a store connection. Each branch casts value and captured to the types it
 * expects, so a mismatched pair fails with ClassCastException.
 */
package app.update

import android.content.Context
import android.view.View
import binding.ProviderBinder
import callbacks.CallbackLambda
import com.google.android.gms.internal.cast.t1_2
import dto.ProviderResponseDto
import executors.WorkerPool
import installs.InstallStateCallback
import io.sentry.android.replay.ReplayIntegration
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CopyOnWriteArraySet
import app.concurrent.ListenerHandler
import listeners.ListenerNotifier
import app.log.AppLog
import manager.UpdateController
import review.ReviewResponseHandler
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.appupdate.model.InstallState
import scheduling.TaskScheduling
import storage.FailureEvent
import storage.StoreConnection
import storage.StoreOwner
import subscriptions.TaskSubscriptions
import tasks.ActionTask
import tasks.FlatMapTask
import tasks.TaskEmitter
import util.SdkUtils

// kind ごとに別々の処理を行う
class DispatchLambda(
    private val kind: Int,
    private val captured: Any?
) : Function1<Any?, Any?> {

    /**
     * The executor argument is not stored; this constructor only fixes kind to 2.
     */
    constructor(executor: t1_2, captured: Any?) : this(kind = 2, captured = captured)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val installState = value as InstallState
                val controller = captured as UpdateController
                val options = controller.pendingOptions as AppUpdateOptions?
                val analytics = controller.analytics as UpdateAnalytics
                // Analytics run only while pendingOptions is set: status 1 sends an
                // updateStart.downloaded event on a background worker, status 3 reports the
                // install error code as text, and every other status sends nothing.
                if (options != null) {
                    val appUpdateType = options.appUpdateType
                    val installStatus = installState.installStatus
                    if (installStatus != 1) {
                        if (installStatus == 3) {
                            analytics.reportFailure(appUpdateType, installState.installErrorCode.toString())
                        }
                    } else {
                        val params = analytics.baseParams(appUpdateType)
                        val event = AnalyticsEvent("updateStart.downloaded", params)
                        val task = ActionTask(SendEventAction(analytics, event, 1))
                        TaskSubscriptions.subscribe(
                            TaskScheduling.runOn(task, WorkerPool.background()),
                            AnalyticsCallbacks.downloaded
                        )
                    }
                }
                // Status 3 clears pendingOptions, so later states skip the analytics block above
                // until new options are set.
                if (installState.installStatus == 3) {
                    controller.pendingOptions = null
                }
                @Suppress("UNCHECKED_CAST")
                val listeners = controller.listeners as CopyOnWriteArraySet<InstallStateCallback>
                for (listener in listeners) {
                    val app = listener.app
                    when (installState.installStatus) {
                        // The update type is built fresh as 0 here rather than read from
                        // pendingOptions, and its event is sent with third argument 0, where the
                        // downloaded event above used 1.
                        1 -> {
                            // ダウンロード完了後、即時アップデートを開始する
                            val updateController = app.ruStoreAppUpdateManager
                            val updateOptions = AppUpdateOptions.Builder().appUpdateType(0).build()
                            val appUpdateType = updateOptions.appUpdateType
                            val updateAnalytics = updateController.analytics as UpdateAnalytics
                            val params = updateAnalytics.baseParams(appUpdateType)
                            val event = AnalyticsEvent("updateStart.update", params)
                            val task = ActionTask(SendEventAction(updateAnalytics, event, 0))
                            TaskSubscriptions.subscribe(
                                TaskScheduling.runOn(task, WorkerPool.background()),
                                AnalyticsCallbacks.update
                            )
                            // The first read of the Lazy builds the AppUpdateManager; the
                            // ClientRequest info task is then flat-mapped into StartUpdateStep,
                            // run on a background worker and subscribed with null first and
                            // CallbackLambda(15) second.
                            val client = (updateController.updateClient as Lazy<*>).value as AppUpdateManager
                            val infoTask = client.execute(ClientRequest(client, 1))
                            val startStep = StartUpdateStep(client, appUpdateType, 1)
                            SdkUtils.asTask(
                                TaskScheduling.runOn(FlatMapTask(infoTask, startStep), WorkerPool.background())
                            ).subscribe(null, CallbackLambda(15))
                        }
                        2 -> {
                            // Progress is only logged, for example "Downloading: 512/2048" for a
                            // quarter-downloaded package, and nothing goes to analytics.
                            val bytesDownloaded = installState.bytesDownloaded
                            val totalBytesToDownload = installState.totalBytesToDownload
                            AppLog.info("RuStoreUpdate", "Downloading: $bytesDownloaded/$totalBytesToDownload")
                        }
                        3 -> AppLog.error("RuStoreUpdate", "Downloading failed")
                    }
                }
                return Unit
            }
            1 -> {
                val dto = value as ProviderResponseDto
                val handler = captured as UpdateResponseHandler
                // Returns whatever the handler's mapper produces from the DTO, so the caller
                // receives the mapped value rather than the raw response.
                return handler.mapper.map(dto)
            }
            2 -> {
                val listenerHandler = value as ListenerHandler
                val listener = listenerHandler.listener
                // A handler whose listener is null is skipped, and Unit is still returned.
                if (listener != null) {
                    t1_2.c(ListenerNotifier(listener, captured, 1))
                }
                return Unit
            }
            3 -> {
                val timestamp = value as Date
                val integration = captured as ReplayIntegration
                // Each step reads integration.m afresh and is skipped when it is null; the first
                // calls l with one more than j's result, the second passes the timestamp to n.
                val strategy = integration.m
                if (strategy != null) {
                    val captureStrategy = strategy as io.sentry.android.replay.capture.f_2
                    captureStrategy.l(captureStrategy.j() + 1)
                }
                val currentStrategy = integration.m
                if (currentStrategy != null) {
                    (currentStrategy as io.sentry.android.replay.capture.f_2).n(timestamp)
                }
                return Unit
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val views = value as ArrayList<View>
                val spy = captured as io.sentry.android.replay.q_2
                // Inside use, whatever spy.b.a() returns is closed even if addAll throws; the
                // branch returns spy.d after the views are appended to it.
                return spy.b.a().use {
                    val delegate = spy.d
                    delegate.addAll(views)
                    delegate
                }
            }
            5 -> {
                val dto = value as ProviderResponseDto
                val handler = captured as ReviewResponseHandler
                return handler.mapper.map(dto)
            }
            6 -> {
                val emitter = value as TaskEmitter
                val binder = captured as ProviderBinder
                // runCatching sends any exception from building the connection or binding to
                // emitter.onError instead of throwing; the emitter is wrapped with kinds 8, 9 and
                // 10, the last two becoming the success and error callbacks of a kind 3
                // connection.
                runCatching {
                    val context = binder.context as Context
                    val applicationId = binder.applicationId as String
                    val serviceConnection = ProviderServiceConnection(
                        context,
                        applicationId,
                        EmitterCallback(emitter, 9),
                        EmitterCallback(emitter, 10)
                    )
                    ProviderBinder.bind(
                        binder,
                        binder.context as Context,
                        EmitterCallback(emitter, 8),
                        serviceConnection
                    )
                }.exceptionOrNull()?.let { emitter.onError(it) }
                return Unit
            }
            else -> {
                // The value may be null; then no failure event is sent but the connection is still
                // closed.
                val error = value as Throwable?
                val owner = captured as StoreOwner
                val connection = owner.connection
                if (error != null) {
                    owner.events.send(FailureEvent(error))
                }
                // Checking isInitialized first means a connection that was never created is not
                // created just to be closed.
                if (connection.isInitialized()) {
                    (connection.value as StoreConnection).close()
                }
                return Unit
            }
        }
    }
}
