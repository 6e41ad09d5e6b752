package io.sentry

import android.app.ApplicationExitInfo
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.core.app.FrameMetricsAggregator
import androidx.preference.Preference
import `j$`.util.DesugarCollections
import `j$`.util.concurrent.ConcurrentHashMap
import storage.SessionManager
import java.util.Timer
import java.util.concurrent.atomic.AtomicLong

class k5_2(
    val kind: Int
) : io.sentry.util.d_2<Any?>,
    io.sentry.transport.f_2,
    s3_2,
    ra.j_2<Any?, Any?>,
    androidx.core.view.OnApplyWindowInsetsListener,
    androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>,
    o4.l_2 {
    override fun l(w: w0_2) {
        when (kind) {
            20 -> w.l(io.sentry.protocol.v_2.b)
            else -> w.H(io.sentry.android.core.internal.gestures.c_2(7, w))
        }
    }

    override fun e(): Any? {
        return when (kind) {
            0 -> f4_2()
            1 -> {
                val random = io.sentry.util.i_2.a()
                val bytes = ByteArray(8)
                random.b(bytes)
                // Version 4 marker in the high nibble of byte 6.
                bytes[6] = ((bytes[6].toInt() and 0xf) or 0x40).toByte()
                var value = 0L
                for (i in 0 until 8) {
                    value = (value shl 8) or (bytes[i].toLong() and 0xffL)
                }
                val chars = CharArray(16)
                io.sentry.util.l_2.a(chars, value)
                String(chars)
            }
            3 -> FrameMetricsAggregator()
            12 -> try {
                val parts = Build.MODEL.split(" ".toRegex(), limit = 0).toTypedArray()
                parts[0]
            } catch (_: Throwable) {
                z4_2.DEBUG
                null
            }
            15 -> Timer(true)
            21 -> DesugarCollections.unmodifiableMap(
                ConcurrentHashMap<io.sentry.clientreport.c_2, AtomicLong>().apply {
                    for (d in io.sentry.clientreport.d_2.values()) {
                        l_2.values()
                            .forEach { l ->
                                put(io.sentry.clientreport.c_2(d.getReason(), l.category), AtomicLong(0L))
                            }
                    }
                }
            )
            else -> com.google.android.gms.internal.play_billing.d0_2.f<Any?, Any?>()
        }
    }

    companion object {
        @JvmStatic
        fun asApplicationExitInfo(o: Any?): ApplicationExitInfo? {
            return o as ApplicationExitInfo?
        }
    }

    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        val activityResult = result as androidx.activity.result.ActivityResult?
        Unit
    }

    override fun a(preference: Preference, newValue: Any?): Boolean {
        when (kind) {
            27 -> {
                SessionManager.instanceHolder.getInstance()!!.saveString(
                    "video.quality_index.new",
                    "${Integer.valueOf((newValue as String?)!!)}"
                )
                SessionManager.instanceHolder.getInstance()!!.saveBoolean("quality_by_user", true)
            }
            28 -> {
                SessionManager.instanceHolder.getInstance()!!.saveString(
                    "download.quality_index",
                    "${Integer.valueOf((newValue as String?)!!)}"
                )
            }
            else -> {
                if (newValue == "0") {
                    SessionManager.instanceHolder.getInstance()!!.saveBoolean(
                        "video.order_index",
                        false
                    )
                } else if (newValue == "1") {
                    SessionManager.instanceHolder.getInstance()!!.saveBoolean(
                        "video.order_index",
                        true
                    )
                }
            }
        }
        return true;
    }

    override fun apply(params: Any?): Any? {
        val target = params as j2.r_2
        target.h()
        return sa.k0_2.u(sa.s_2.u(target.I.b, p0.b_2(19)))
    }

    override fun b(): Long {
        return SystemClock.uptimeMillis()
    }

    fun loadPackageInfo(context: Context): Any? {
        return when (kind) {
            7 -> io.sentry.android.core.i0_2.b(context)
            8 -> try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (_: Throwable) {
                null
            }
            9 -> try {
                val applicationInfo: ApplicationInfo = context.applicationInfo
                val labelRes = applicationInfo.labelRes
                if (labelRes == 0) {
                    val nonLocalizedLabel: CharSequence? = applicationInfo.nonLocalizedLabel
                    nonLocalizedLabel?.toString()
                        ?: context.packageManager.getApplicationLabel(applicationInfo).toString()
                } else {
                    context.getString(labelRes)
                }
            } catch (_: Throwable) {
                null
            }
            10 -> io.sentry.android.core.i0_2.a(context)
            else -> {
                try {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                } catch (_: Throwable) {
                    null
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        val padding = insets.getInsets(519)
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        return androidx.core.view.WindowInsetsCompat.CONSUMED
    }
}
