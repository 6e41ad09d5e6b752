/*
 * Runs one of eight bodies, chosen by an index, each called like a suspend lambda through invoke.
 * invoke asks create for a fresh instance, then runs the selected body on that copy with
 * invokeSuspend. The bodies register a lifecycle observer or cancel its job, apply a preferences
 * update, load the user and billing config for a session, check a card number, open a web page,
 * and evaluate two data-store predicates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import app.api.KinoApi
import androidx.datastore.core.Data
import androidx.datastore.migrations.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.Preferences
import app.dialogs.PurchaseDialog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import app.log.AppLog
import storage.SessionManager
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.kino.Config
import ru.obsavel.android.dao.model.kino.User
import ru.obsavel.android.ui.activity.WebviewActivity
import ru.tv1.kino.R

/**
 * One class serves several lambda bodies: e picks the body, f holds the argument and g the
 * captured value. It is used as a suspend lambda (a Function2 taking the argument and the
 * continuation); no body suspends, so each returns its result directly.
 */
class p_2 : Function2<Any?, Continuation<Any?>, Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val e: Int

    /**
     * Mutable because create assigns the call's argument after construction for every index except
     * 2, 4 and 5, which the three-argument constructor leaves null.
     */
    @JvmField
    var f: Any? = null

    @JvmField
    val g: Any?

    // The completion is the one a compiled lambda would take; the bodies here never suspend, so
    // it is not kept.
    constructor(receiver: Any?, captured: Any?, completion: Continuation<Any?>?, index: Int) {
        e = index
        f = receiver
        g = captured
    }

    constructor(captured: Any?, completion: Continuation<Any?>?, index: Int) {
        e = index
        g = captured
    }

    /**
     * For 2, 4 and 5 the passed value is ignored and the existing f is reused. For example, index
     * 1 called with a Preferences object gets a copy whose f is that object.
     */
    fun create(value: Any?, completion: Continuation<*>): p_2 {
        val continuation = completion as Continuation<Any?>
        val delegate = when (e) {
            2, 4, 5 -> p_2(f, g, continuation, e)
            else -> p_2(g, continuation, e).also { it.f = value }
        }
        return delegate
    }

    /**
     * Working on a copy leaves this instance's f unchanged, so the same object can be invoked
     * again. No body reads the Unit result.
     */
    override fun invoke(value: Any?, completion: Continuation<Any?>): Any? {
        return create(value, completion).invokeSuspend(Result.success(Unit))
    }

    fun invokeSuspend(result: Result<Any?>): Any? {
        val captured = g
        return when (e) {
            0 -> {
                val scope = f as CoroutineScope
                val impl = captured as LifecycleCoroutineScopeImpl
                val lifecycle = impl.lifecycle
                // Observe the lifecycle unless it is already destroyed; otherwise cancel the job at once.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(impl)
                } else {
                    scope.coroutineContext[Job]?.cancel(null)
                }
                Unit
            }

            1 -> {
                (captured as (Preferences) -> Unit).invoke(f as Preferences)
                Unit
            }

            2 -> {
                val api = f as KinoApi
                val instanceHolder = SessionManager.instanceHolder
                // getInstance() is asserted non-null here and below, so a missing session instance
                // throws NullPointerException. When logged in, the fetched user, even if null, is
                // cached under "user".
                if (instanceHolder.getInstance()!!.isLoggedIn()) {
                    val user: User? = api.getUser()
                    instanceHolder.getInstance()!!.cache.put(user, "user")
                } else {
                    val context: Context = captured as FragmentActivity
                    try {
                        val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        @Suppress("DEPRECATION")
                        val imei: String = telephonyManager.deviceId
                    } catch (e: Exception) {
                        AppLog.logDebug("no permission for getting imei")
                        val androidId: String = Settings.Secure.getString(
                            context.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                    }
                }

                // Runs after the login check on both branches.
                api.sendDeviceData()

                val token = instanceHolder.getInstance()!!.prefs.getString("gcm.DEVICE_TOKEN", null)

                // Blocks the calling thread until the billing config arrives. The token is null
                // when none is stored, and a null response throws at !! before the cast.
                runBlocking { api.getBillingConfig(token) }!! as Config
            }

            // True once an argument is set or the captured channel has nothing left to read.
            3 -> f != null || (captured as io.ktor.utils.io.ByteReadChannel).isClosedForRead

            4 -> {
                // Only ApiException is logged and returned as a failed Result; other exceptions
                // propagate, and the JSON is discarded on success.
                try {
                    val api = f as KinoApi
                    val msisdn = captured as String
                    api.getJson(
                        "/1.4/checkCard?msisdn=" + msisdn + "&" + api.commonQuery(),
                        Map::class.java
                    )
                    Result.success(Unit)
                } catch (e: ApiException) {
                    AppLog.logException(e)
                    Result.failure<Unit>(e)
                }
            }

            5 -> {
                // Starts WebviewActivity from the dialog's context with the captured URL and the
                // card-payment description as its title.
                val context: Context = (f as PurchaseDialog).context
                val intent = Intent(context, WebviewActivity::class.java)
                intent.putExtra(
                    "title",
                    context.resources.getString(R.string.pay_method_card_desc)
                )
                intent.putExtra("url", captured as String)
                context.startActivity(intent)
                Unit
            }

            6 -> {
                val state = f as androidx.datastore.core.State<*>
                // True only for a Data state whose version does not exceed the captured one:
                // versions 3 against 5 give true, 6 against 5 false.
                state is Data<*> && state.version <= (captured as androidx.datastore.core.State<*>).version
            }

            else -> {
                // Reached for every index not matched above.
                val allKeys = (f as Preferences).asMap().keys.map { it.name }
                val keysToMigrate = captured as Set<String>
                // The check is by identity, so only the MIGRATE_ALL_KEYS object itself means all
                // keys. Otherwise the result is true when any requested key is absent: {a, b}
                // against stored {a} gives true.
                if (keysToMigrate !== MIGRATE_ALL_KEYS) {
                    keysToMigrate.any { !allKeys.contains(it) }
                } else {
                    true
                }
            }
        }
    }
}
