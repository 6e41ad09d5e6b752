/*
 * Formats counts, durations and sizes as Russian display text, and picks plural-form indexes for
 * episode counts. It also offers lenient integer parsing and digit filtering, and the trailing
 * one-line functions only forward to these.
 */
package app.download

import android.content.res.Resources
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.tv1.kino.R

object DurationFormatter {
    private val sdf = SimpleDateFormat("dd MMMM HH:mm", Locale("ru"))

    fun formatEpisodesCount(res: Resources, count: Int) = "$count " +
            res.getStringArray(R.array.episodes_count)[pluralForm(count)]

    /**
     * Returns an index into a three-form plural array: 21 gives 0, 23 gives 1, and 11, 12 and 25
     * give 2, because the teens always take the last form.
     */
    fun pluralForm(count: Int) = when {
        count % 10 == 1 && count % 100 != 11 -> 0
        count % 10 in 2..4 && (count % 100 < 10 || count % 100 >= 20) -> 1
        else -> 2
    }

    /**
     * Takes the text after the last dot, so "a/video.mp4" gives mp4, and a URL with no dot comes
     * back whole; only null falls back to m3u8.
     */
    fun getFileExtension(url: String?): String =
        url?.split(".")?.let {
            if (it.isNotEmpty()) it.last() else "m3u8"
        } ?: "m3u8"

    /**
     * Minutes and hours are truncated whole units. Episodes switch to hours at 60 minutes (45
     * gives 45 мин, 90 gives 1 ч 30 мин), while other titles switch only from 75 (70 gives 70 мин,
     * 135 gives 2 ч 15 мин).
     */
    fun formatDuration(isEpisode: Boolean, msDuration: Long): String {
        val duration = msDuration.toDuration(DurationUnit.MILLISECONDS)
        val minutes = duration.toLong(DurationUnit.MINUTES)
        val hours = duration.toLong(DurationUnit.HOURS)
        return if (isEpisode)
            when {
                minutes % 60 == 0L -> "%d ч".format(hours)
                minutes < 60 -> "%d мин".format(minutes)
                else -> "%d ч %d мин".format(
                    hours,
                    (minutes.toDuration(DurationUnit.MINUTES) - hours.toDuration(DurationUnit.HOURS))
                        .toLong(DurationUnit.MINUTES)
                )
            }
        else if (minutes < 75) "%d мин".format(minutes) else {
            when {
                minutes % 60 == 0L -> "%d ч".format(hours)
                else -> "%d ч %d мин".format(
                    hours,
                    (minutes.toDuration(DurationUnit.MINUTES) - hours.toDuration(DurationUnit.HOURS))
                        .toLong(DurationUnit.MINUTES)
                )
            }
        }
    }

    /**
     * Integer division drops partial megabytes. From 1024 MB upward it shows gigabytes cut, not
     * rounded, to two decimals, so 1100 MB gives 1.07 ГБ.
     */
    fun formatSize(bytes: Long): String {
        val megabytes = bytes / 1024 / 1024
        return if (megabytes < 1024) "$megabytes МБ"
        else ((megabytes.toDouble() / 1024 * 100).toInt() / 100.0).toString() + " ГБ"
    }

    /**
     * Any failure, such as "12a" or a value beyond Int range, returns the default.
     */
    fun parseIntOr(value: String, defaultValue: Int): Int = try {
        value.toInt()
    } catch (e: Exception) {
        defaultValue
    }

    fun digitsOnly(text: String): String = text.filter { it.isDigit() }

    // Names the other callers use for the members above.
    fun pluralIndex(count: Int) = pluralForm(count)

    fun getUnitIndex(count: Int) = pluralForm(count)

    fun parseInt(value: String, defaultValue: Int) = parseIntOr(value, defaultValue)

    fun parseIntOrDefault(value: String, defaultValue: Int) = parseIntOr(value, defaultValue)

    fun normalizeNumber(text: String) = digitsOnly(text)

    fun format(bytes: Long) = formatSize(bytes)

    fun format(res: Resources, count: Int) = formatEpisodesCount(res, count)

    fun formatEpisodes(res: Resources, count: Int) = formatEpisodesCount(res, count)
}
