package ru.obsavel.android.util

import android.content.res.Resources
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import app.download.DateFormats
import ru.tv1.kino.R
import java.util.Date
import java.util.Locale

/** The label of an episode that opens later ("soon"), as the episode cards show it. */
object SoonTimeFormatter {
    /**
     * soonFormat "empty" gives only the upper-cased soon text, "all" the opening date with the
     * time on a second line (styled with timeSpan; on the same line when there is no span), any
     * other value the date only.
     */
    @JvmStatic
    fun format(soonFormat: String?, openTime: Long, timeSpan: TextAppearanceSpan?, resources: Resources): CharSequence {
        // Exact, case-sensitive match. null and any other value fall through to the date.
        if (soonFormat == "empty") {
            return SpannableString(resources.getString(R.string.soon).uppercase(Locale.getDefault()))
        }
        val date = Date(openTime)
        var text = resources.getString(R.string.soon_from, DateFormats.dateFormat.format(date))
        if (soonFormat == "all") {
            // The newline is added only when there is a span, so the span always has a second line
            // to cover.
            text = text + (if (timeSpan != null) "\n" else " ") + DateFormats.timeFormat.format(date)
        }
        val result = SpannableString(text)
        // The span runs from the first newline to the end. A newline inside soon_from itself would
        // move its start.
        val index = text.indexOf("\n")
        if (timeSpan != null && index > -1) {
            result.setSpan(timeSpan, index, text.length, 0)
        }
        return result
    }
}
