/*
 * A no-argument function whose result depends on kind: it builds a new object or collection, reads
 * the clock or the Java version, looks up a method by reflection, or returns Unit. The class keeps
 * no state besides kind.
 */
package suppliers

import dates.Month
import dates.WeekDay
import flows.MutableValueFlow
import java.util.ArrayList
import lambdas.LogCallback
import loggers.LoggerWrapper
import logs.LoggerProvider
import pools.SizedPool
import ru.obsavel.android.ui.activity.PlayVideoActivity
import serialization.EnumTypeSerializer
import state.InitialState
import stores.AttributeStore
import text.Strings
import util.NoOpLoggerFactory
import util.SharedFunctions
import versions.JavaVersion

class DialogDismissAction(
    private val kind: Int,
) : () -> Any? {

    /**
     * The second argument is ignored.
     */
    constructor(kind: Int, unused: Any?) : this(kind)

    override fun invoke(): Any? {
        return when(kind) {
            // Any failure to find the class or the method yields null rather than an exception.
            0 -> try {
                Class.forName("io.ktor.utils.io.jvm.javaio.PollersKt")
                    .getMethod("isParkingAllowed")
            } catch (cause: Throwable) {
                null
            }
            1 -> InitialState()
            2 -> AttributeStore()
            3 -> SizedPool(100)
            4 -> System.currentTimeMillis()
            5 -> {
                val property = System.getProperty("java.version")
                try {
                    // Exactly two parts, with a numeric second part, give JavaVersion(first,
                    // number); for example, parts "17" and "5" give ("17", 5). Any other part
                    // count keeps the whole string with -1, and any exception, such as one from a
                    // non-numeric second part, gives DEFAULT.
                    val parsed = Strings.split(property, charArrayOf('-', '_'))
                    parsed
                        .takeIf { it.size == 2 }
                        ?.let { JavaVersion(parsed[0], parsed[1].toInt()) }
                        ?: JavaVersion(property, -1)
                } catch (cause: Throwable) {
                    JavaVersion.DEFAULT
                }
            }
            6 -> {
                PlayVideoActivity.PipReceiver.actionCode
                Unit
            }
            7 -> SharedFunctions.key("io.ktor.client.plugins.SaveBody")
            8 -> Unit
            9 -> EnumTypeSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
            10 -> EnumTypeSerializer("io.ktor.util.date.Month", Month.values())
            11 -> MutableValueFlow(false)
            12 -> {
                val level = LogCallback(21)
                // If android.util.Log cannot be loaded, invoke returns early with a wrapper of
                // level alone; otherwise Log is wrapped in only when the current logger factory is
                // a NoOpLoggerFactory.
                val androidLog = try {
                    Class.forName("android.util.Log")
                } catch (e: ClassNotFoundException) {
                    return LoggerWrapper(level)
                }
                if (LoggerProvider.current().loggerFactory() !is NoOpLoggerFactory) {
                    LoggerWrapper(level)
                } else {
                    LoggerWrapper(LoggerWrapper(androidLog, level))
                }
            }
            13 -> linkedMapOf<Any, Any>()
            // Kind 14 and any unlisted kind both return a new empty ArrayList.
            14 -> arrayListOf<Any>()
            else -> ArrayList<Any>()
        }
    }

}
