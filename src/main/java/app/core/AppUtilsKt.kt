/*
 * Small inline helpers that keep no state of their own: string builders that join prefixes,
 * numbers and suffixes in a fixed order, a reader for a cached source's stored length, a platform
 * name lookup, and arithmetic for scaled rows, flags and sizes. The one non-inline function,
 * applyVisibility, changes the given view or its parent according to a mode read through
 * PlatformVisibility.
 */
@file:JvmName("AppUtilsKt")

package app.core

import cache.CachedDataSource
import cache.DataSourceRef
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.u_2
import com.google.ads.interactivemedia.v3.internal.zzabz
import com.google.android.gms.internal.cast.q7_2
import com.google.android.gms.internal.measurement.a4_2
import java.nio.ByteBuffer
import util.PlatformVisibility

/**
 * Advances the iterator by one element, which throws NullPointerException when that element is
 * null. Otherwise it returns a new ClassCastException for the caller to throw.
 */
inline fun unsafeCastError(iterator: Iterator<*>) : ClassCastException{
    iterator.next()!!.javaClass
    return ClassCastException()
}

/**
 * Output is s0, then the class's toString, then s1; for example ("<", ">") around String gives
 * "<class java.lang.String>".
 */
inline fun concatWithClass(
    classRef: java.lang.Class<*>,
    s0: String,
    s1: String
): String = StringBuilder(s0).append(classRef).append(s1).toString()

/**
 * Argument order differs from output order: concatWithInts(3, "w=", 5, ", h=") gives "w=3, h=5".
 */
inline fun concatWithInts(
    left: Int,
    prefix: String,
    right: Int,
    middle: String
): String = StringBuilder(prefix).append(left).append(middle).append(right).toString()

inline fun concatWithUnit(
    prefix: String,
    unit: u_2,
    middle: String
): String = StringBuilder(prefix).append(unit).append(middle).toString()

inline fun getContentLength(
    source: DataSourceRef
) : Long{
    // Throws ClassCastException unless the source is a CachedDataSource. The stored bytes are read
    // as a big-endian long, so bytes 00 00 00 00 00 00 01 00 give 256, and a missing entry gives
    // -1.
    val bytes : ByteArray? = (source as CachedDataSource).metadata["exo_len"] as ByteArray?
    return bytes?.let { ByteBuffer.wrap(it).getLong() } ?: -1L
}

inline fun concatThree(first: String, second: String, third: String): String {
    val sb = StringBuilder(first)
    sb.append(second)
    sb.append(third)
    return sb.toString()
}

inline fun concatWithStrings(
    first: String,
    second: String,
    third: String,
    fourth: String,
    fifth: String,
): String {
    val sb = StringBuilder(first)
    sb.append(second)
    sb.append(third)
    sb.append(fourth)
    sb.append(fifth)
    return sb.toString()
}
/**
 * Values 1 to 6 map to fixed names, and every other value throws NullPointerException;
 * ServiceFactory always passes 1, which gives "kotlin".
 */
inline fun getPlatformName(type: Int): String = when (type) {
    1 -> "kotlin"
    2 -> "unity"
    3 -> "flutter"
    4 -> "unreal-engine"
    5 -> "godot"
    6 -> "react-native"
    else -> throw NullPointerException()
}


/**
 * Returns normally only for null, and throws ClassCastException for any other value.
 */
inline fun requireNull(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}


/**
 * Returns the builder itself rather than a String, so callers can keep appending.
 */
inline fun startBuilder(
    first: String,
    second: String,
    third: String
): StringBuilder =
    StringBuilder(first)
        .append(second)
        .append(third)

inline fun buildIntStrings(
    prefix: String,
    first: Int,
    middle: String,
    second: Int,
    suffix: String
): StringBuilder =
    StringBuilder(prefix)
        .append(first)
        .append(middle)
        .append(second)
        .append(suffix)

/**
 * Appends to the caller's builder and returns its whole content, including any text it held
 * before.
 */
inline fun appendThreeStrings(
    builder: StringBuilder,
    part1: String,
    part2: String,
    part3: String
): String {
    builder.append(part1)
    builder.append(part2)
    builder.append(part3)
    return builder.toString()
}

/**
 * Mutates the caller's builder and returns nothing; the caller reads the result.
 */
inline fun appendFourStrings(
    builder: StringBuilder,
    p1: String,
    p2: String,
    p3: String,
    p4: String
) {
    builder.append(p1)
    builder.append(p2)
    builder.append(p3)
    builder.append(p4)
}

inline fun appendStringChar(
    builder: StringBuilder,
    s: String,
    c: Char
): String {
    builder.append(s)
    builder.append(c)
    return builder.toString()
}

inline fun appendIntChar(
    sb: StringBuilder,
    number: Int,
    char: Char
): String {
    sb.append(number)
    sb.append(char)
    return sb.toString()
}

inline fun appendLongString(
    sb: StringBuilder,
    number: Long,
    str: String
): String {
    sb.append(number)
    sb.append(str)
    return sb.toString()
}


// Looks only at the low three bits: 4 always matches, 3 only when the flag is set.
inline fun matchesMode(visibility: Int, isVisible: Boolean): Boolean {
    // For example, 12 masks to 4 and matches either way, while 11 masks to 3 and matches only when
    // isVisible is true.
    val mode = visibility and 7
    return mode == 4 ||
            (isVisible && mode == 3)
}

/**
 * Modes 1, 3 and 2 set VISIBLE, INVISIBLE and GONE. Mode 0 detaches the view from its parent, and
 * any other mode leaves the view untouched.
 */
fun applyVisibility(view: View, visibility: Int) {
    when (PlatformVisibility.getPlatformMode(visibility)) {
        1 -> {
            if (FragmentManager.isLoggingEnabled(2)) view.toString()
            view.visibility = View.VISIBLE
        }
        3 -> {
            if (FragmentManager.isLoggingEnabled(2)) view.toString()
            view.visibility = View.INVISIBLE
        }
        2 -> {
            if (FragmentManager.isLoggingEnabled(2)) view.toString()
            view.visibility = View.GONE
        }
        0 -> {
            // A view whose parent is not a ViewGroup is left as is.
            val parent = view.parent as? ViewGroup ?: return
            if (FragmentManager.isLoggingEnabled(2)) {
                view.toString()
                parent.toString()
            }
            parent.removeView(view)
        }
    }
}

/**
 * Integer division truncates before the offset is added: scaleRow(7, 3, 2, 1) is 21 / 2 + 1 = 11.
 * The product wraps if it overflows Int.
 */
inline fun scaleRow(line: Int, num: Int, den: Int, offset: Int) = line * num / den + offset

/**
 * Same arithmetic with a floor: (1, 1, 2, 0, min 3) gives 0, which is raised to 3.
 */
inline fun clampedScaledRow(line: Int, num: Int, den: Int, offset: Int, min: Int) =
    Math.max(line * num / den + offset, min)
/**
 * Adds r and u to the helper's result for m; Int addition wraps on overflow, and so do the
 * variants below.
 */
inline fun computeSize(m: Int, u: Int, r: Int): Int = r + zzabz.r(m) + u

inline fun combineFlags(a: Int, b: Int, c: Int, d: Int): Int {
    // Bit 128 is always set: combineFlags(1, 2, 4, 8) is 143.
    return a or b or c or 128 or d
}

inline fun computeSizeRaw(m: Int, u: Int, r: Int): Int = r + q7_2.L(m) + u

inline fun computeSizeRawExtra(m: Int, u: Int, r: Int, w: Int): Int =
    r + q7_2.L(m) + u + w

/**
 * Multiplies frameRate by the helper's result for u0, then adds bitRate.
 */
inline fun scaleAndOffset(
    u0: Int,
    frameRate: Int,
    bitRate: Int
): Int = frameRate * a4_2.c0(u0) + bitRate

inline fun computeSizeAlt(m: Int, u: Int, r: Int): Int = r + a4_2.L(m) + u
