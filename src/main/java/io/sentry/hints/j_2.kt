/*
 * Collects unrelated callback and helper implementations in one class. Most interface methods have
 * empty bodies, and a few pass a ParcelFileDescriptor to a media reader, pick a module version or
 * fill in a preference summary. The companion has a class-presence probe that logs failures
 * through an optional logger, an IO-dispatched call and an input-method delete that removes whole
 * emoji spans around a caret. The instance method y derives the next numbered variant of a name.
 * No method here reads the two companion fields, and the methods share no state, so call order
 * does not matter.
 */
package io.sentry.hints

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.p_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.api.KinoApi as ApiService
import androidx.media3.exoplayer.DecoderCounters
import decoder.DecoderEvent
import androidx.media3.exoplayer.DecoderReuseEvaluation as ReuseEvaluation
import events.EventHandler
import androidx.media3.common.Format as TrackFormat
import androidx.media3.common.VideoSize
import image.BitmapTransition
import android.view.inputmethod.InputConnection as EditSession
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.i0_2
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.EventListener
import media.ExtractorInitializer
import media.MetadataRetrieverInitializer
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as Versions
import naming.NameTypes
import ru.tv1.kino.R
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult
import androidx.preference.Preference.SummaryProvider
import androidx.emoji2.text.SpannableBuilder as StyledText
import video.VideoEventListener

public class j_2 : VideoEventListener, com.bumptech.glide.manager.Lifecycle, com.bumptech.glide.manager.l_2,
  MetadataRetrieverInitializer, ExtractorInitializer, EventHandler, io.sentry.util.d_2<Any?>, EventListener,
  VersionPolicy, SummaryProvider<Preference> {

  public companion object {
    /**
     * Being volatile, a write to a from one thread is visible to reads on other threads. b has no
     * such guarantee.
     */
    @JvmField
    @Volatile
    public var a: j_2? = null

    @JvmField
    public var b: j_2? = null

    /**
     * Returns true only when C found the class. Any failure has already been logged inside C.
     */
    @JvmStatic
    public fun A(s: String, logger: ILogger?): Boolean {
      return C(s, logger) != null
    }

    /**
     * Class.forName also runs the static initializer, so an error thrown there lands in the
     * Throwable branch instead of escaping. A missing class is logged at INFO, and link or init
     * failures at ERROR. A null logger only silences logging.
     */
    @JvmStatic
    public fun C(s: String, logger: ILogger?): Class<*>? {
      try {
        return Class.forName(s)
      } catch (e: ClassNotFoundException) {
        if (logger != null) {
          logger.log(SentryLevel.INFO, "Class not available: ".plus(s))
        }
      } catch (e: UnsatisfiedLinkError) {
        if (logger != null) {
          logger.log(SentryLevel.ERROR, "Failed to load (UnsatisfiedLinkError) ".plus(s), e)
        }
      } catch (e: Throwable) {
        if (logger != null) {
          logger.log(SentryLevel.ERROR, "Failed to initialize ".plus(s), e)
        }
      }
      return null
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    public suspend fun n(helper: j_2, s: String, api: ApiService): Result<Any?> =
      withContext(Dispatchers.IO, p_2(api, s, null, 4) as suspend CoroutineScope.() -> Result<Any?>)

    /**
     * Deletes the text around a collapsed selection, widening the range so that any emoji span
     * it touches is removed as a whole.
     */
    @JvmStatic
    public fun x(
      session: EditSession,
      editable: Editable?,
      beforeLength: Int,
      afterLength: Int,
      inCodePoints: Boolean,
    ): Boolean {
      // A null editable, a negative length, a missing selection or a non-collapsed selection all
      // fall through to false with no edit.
      if (editable != null && beforeLength >= 0 && afterLength >= 0) {
        var selectionStart = Selection.getSelectionStart(editable)
        val selectionEnd = Selection.getSelectionEnd(editable)
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
          var length: Int
          if (inCodePoints) {
            // Walk backwards by code points; -1 marks an unpaired surrogate.
            val startIndex = selectionStart
            // Example: in "a😀" the emoji's surrogate pair sits at 1..2. With the caret at 3 and
            // beforeLength 1, index 2 is a low surrogate, so waitingHigh is set. Index 1 is its
            // high half, the pair counts once, and the start becomes 1.
            selectionStart = run backward@{
              var max = Math.max(beforeLength, 0)
              val length1 = editable.length
              var index = startIndex
              if (index >= 0 && length1 >= index && max >= 0) {
                var waitingHigh = false
                while (true) {
                  if (max == 0) {
                    return@backward index
                  }
                  index--
                  if (index < 0) {
                    // Reaching the text start while still owed a high half means the pair is
                    // split.
                    if (waitingHigh) {
                      return@backward -1
                    }
                    return@backward 0
                  }
                  val charAt = editable.get(index)
                  if (waitingHigh) {
                    if (!Character.isHighSurrogate(charAt)) {
                      return@backward -1
                    }
                    max--
                    waitingHigh = false
                    continue
                  }
                  if (!Character.isSurrogate(charAt)) {
                    max--
                    continue
                  }
                  // Walking backwards, a high surrogate seen first has no low half inside the
                  // range, so the text is treated as malformed.
                  if (Character.isHighSurrogate(charAt)) {
                    return@backward -1
                  }
                  waitingHigh = true
                }
              }
              -1
            }
            // Walk forwards by code points; -1 marks an unpaired surrogate.
            length = run forward@{
              var max1 = Math.max(afterLength, 0)
              val textLength = editable.length
              var index = selectionEnd
              if (index >= 0 && textLength >= index && max1 >= 0) {
                var waitingLow = false
                while (true) {
                  if (max1 == 0) {
                    return@forward index
                  }
                  // Reaching the end clamps to textLength unless a pair would be cut.
                  if (index >= textLength) {
                    if (waitingLow) {
                      return@forward -1
                    }
                    return@forward textLength
                  }
                  val charAt = editable.get(index)
                  if (waitingLow) {
                    if (!Character.isLowSurrogate(charAt)) {
                      return@forward -1
                    }
                    max1--
                    index++
                    waitingLow = false
                    continue
                  }
                  if (!Character.isSurrogate(charAt)) {
                    max1--
                    index++
                    continue
                  }
                  // A low surrogate with no high half before it is malformed.
                  if (Character.isLowSurrogate(charAt)) {
                    return@forward -1
                  }
                  index++
                  waitingLow = true
                }
              }
              -1
            }
            // If either walk hits a broken pair, the whole delete is abandoned.
            if (selectionStart == -1 || length == -1) {
              return false
            }
          } else {
            // Here the counts are UTF-16 units clamped to the text. Example: a caret at 5 with
            // lengths 10 and 2 in a 6-char text gives 0..6.
            selectionStart = Math.max(selectionStart - beforeLength, 0)
            length = Math.min(selectionEnd + afterLength, editable.length)
          }
          // From here on, length holds an end offset, not a count.
          val spans = editable.getSpans(selectionStart, length, EmojiSpan::class.java)
          // Text is deleted only when the range touches an emoji span. With no span, nothing
          // changes and the method returns false.
          if (spans != null && spans.size > 0) {
            for (span in spans) {
              val spanStart = editable.getSpanStart(span)
              val spanEnd = editable.getSpanEnd(span)
              // The range is widened to each span's full extent, so a partly covered emoji is
              // removed whole.
              selectionStart = Math.min(spanStart, selectionStart)
              length = Math.max(spanEnd, length)
            }
            val max = Math.max(selectionStart, 0)
            val min = Math.min(length, editable.length)
            // The batch brackets the delete so the editor sees one change.
            session.beginBatchEdit()
            editable.delete(max, min)
            session.endBatchEdit()
            return true
          }
        }
      }
      return false
    }

    @JvmStatic
    public fun z(options: SentryOptions?, s: String): Boolean {
      // A null options object means C gets no logger and stays silent.
      return A(s, if (options != null) options.logger else null)
    }
  }

  public fun B(sequence: CharSequence): Boolean {
    // True only for the emoji2 SpannableBuilder type, not for other spannables.
    return sequence is StyledText
  }

  override fun H(retriever: MediaMetadataRetriever, source: Any?) {
    // A source that is not a ParcelFileDescriptor throws ClassCastException.
    retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
  }

  override fun a(videoSize: VideoSize) {}

  override fun addListener(listener: com.bumptech.glide.manager.LifecycleListener) {
    // Each listener is started at once, as if the lifecycle were already running. removeListener
    // does nothing.
    listener.onStart()
  }

  override fun selectModule(context: Context, s: String, versions: Versions): SelectionResult {
    val result = SelectionResult()
    result.remoteVersion = versions.zzb(context, s, true)
    // A nonzero remote version wins with selection 1, and the local version is then never queried.
    if (result.remoteVersion != 0) {
      result.selection = 1
      return result
    }
    result.localVersion = versions.zza(context, s)
    if (result.localVersion != 0) {
      // If both versions are zero, selection keeps the default that SelectionResult was
      // constructed with.
      result.selection = -1
    }
    return result
  }

  override fun clear() {}

  override fun removeListener(listener: com.bumptech.glide.manager.LifecycleListener) {}

  override fun e(): Any? {
    return i0_2.i()
  }

  override fun f(exception: Exception) {}

  override fun g(map: Map<*, *>?) {}

  override fun h(s: String) {}

  override fun i(count: Int, time: Long) {}

  override fun j(event: DecoderEvent) {}

  override fun k(counters: DecoderCounters) {}

  override fun l() {}

  override fun provideSummary(preference: Preference): CharSequence? {
    val editTextPreference = preference as EditTextPreference
    // Both null and empty text show the not_set string instead of a blank summary.
    if (TextUtils.isEmpty(editTextPreference.text)) {
      return editTextPreference.context.getString(R.string.not_set)
    }
    return editTextPreference.text
  }

  override fun o(count: Int, time: Long) {}

  @Throws(IOException::class)
  override fun p(extractor: MediaExtractor, source: Any?) {
    // This follows the same cast rule as H, and setDataSource may throw IOException.
    extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
  }

  override fun q(bitmap: Bitmap, transition: BitmapTransition) {}

  override fun r(counters: DecoderCounters) {}

  override fun s(exception: Exception) {}

  override fun t(time: Long, output: Any?) {}

  override fun u(format: TrackFormat, evaluation: ReuseEvaluation) {}

  override fun v(): Map<*, *>? {
    // There is never a map to report.
    return null
  }

  override fun w(time: Long, duration: Long, s: String) {}

  /**
   * Returns the next free variant of a name: type 0 turns "name.local." or "name-N.local." into
   * "name-(N+1).local.", type 1 turns "name" or "name (N)" into "name (2)" or "name (N+1)".
   */
  public fun y(type: Int, s: String): String {
    // Ordinal 0 handles ".local." host names, ordinal 1 handles parenthesised counters, and any
    // other ordinal returns s unchanged.
    val ordinal = NameTypes.ordinal(type)
    var number = 1
    if (ordinal != 0) {
      if (ordinal != 1) {
        return s
      }
      val builder = StringBuilder(s.length + 5)
      val lastIndexOf = s.lastIndexOf('(')
      val lastIndexOf1 = s.lastIndexOf(')')
      // Example: "Room (3)" becomes "Room (4)". "Room" has no parentheses and becomes "Room (2)".
      // The check needs '(' before the last ')'.
      if (lastIndexOf >= 0 && lastIndexOf < lastIndexOf1) {
        try {
          builder.append(s.substring(0, lastIndexOf))
          builder.append('(')
          builder.append(Integer.parseInt(s.substring(lastIndexOf + 1, lastIndexOf1)) + 1)
          builder.append(')')
        } catch (e: NumberFormatException) {
          builder.setLength(0)
          builder.append(s)
          builder.append(" (2)")
        }
      } else {
        builder.append(s)
        builder.append(" (2)")
      }
      return builder.toString()
    }
    val builder = StringBuilder(s.length + 5)
    val indexOf = s.indexOf(".local.")
    val lastIndexOf = s.lastIndexOf('-')
    // Example: "printer.local." has no '-', so it keeps number 1 and becomes "printer-1.local.".
    // "printer-3.local." becomes "printer-4.local.".
    if (lastIndexOf < 0) {
      builder.append(s.substring(0, indexOf))
    } else {
      val numberStart = lastIndexOf + 1
      try {
        val next = Integer.parseInt(s.substring(numberStart, indexOf)) + 1
        builder.append(s.substring(0, lastIndexOf))
        number = next
      } catch (e: Exception) {
        builder.append(s.substring(0, indexOf))
      }
    }
    return builder.append('-').append(number).append(".local.").toString()
  }
}
