/*
 * Packs several unrelated one-argument callbacks into one function object, where caseIndex picks
 * the branch that invoke runs. Each constructor stores a receiver and an argument, and invoke
 * casts both, with its parameter, to the types that branch expects. The branches bind a service
 * for an emitter, drain a strategy's pending list, filter rrweb events by time, handle an event
 * for an r_2 strategy, paint masks on a screenshot canvas, fail pending queue messages, and unbind
 * a service. Every branch returns Unit except the masking branch, which returns a Boolean.
 */
package app.update

import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import channel.FailedResult
import channel.MessageChannel
import messaging.MessageProcessor
import ru.obsavel.android.App
import store.UpdateMessage
import stream.Emitter
import utils.ResultUtils
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Passing 1 to the Lambda base records an arity of one, which matches the single-parameter invoke.
 */
class ReplayLambda : Lambda<Any?>, (Any?) -> Any? {
    constructor(manager: AppUpdateManagerImpl, activityResultLauncher: (Emitter) -> ServiceConnection) : super(1) {
        this.caseIndex = 0
        this.receiver = manager
        this.argument = activityResultLauncher
    }

    constructor(screenshot: io.sentry.android.replay.screenshot.g, list: ArrayList<*>, canvas: Canvas) : super(1) {
        this.caseIndex = 4
        this.receiver = screenshot
        this.argument = canvas
    }

    /**
     * Accepts any caseIndex, and every value outside 0 to 5 falls through to the unbind branch.
     */
    constructor(receiver: Any?, caseIndex: Int, argument: Any?) : super(1) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * receiver and argument are untyped, so passing the wrong types for a given caseIndex only
     * fails with a ClassCastException once invoke runs.
     */
    val caseIndex: Int
    val receiver: Any?
    val argument: Any?

    override fun invoke(p1: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val cancelEvent = p1 as Emitter
                val manager = receiver as AppUpdateManagerImpl

                val resText = try {
                    // The argument function turns the emitter into the ServiceConnection that is
                    // both wrapped for cancellation and bound below.
                    val res = (argument as Function1<Emitter, *>).invoke(cancelEvent) as ServiceConnection
                    val connection = DeferredAction(manager, 1, res)
                    // If the emitter is still live, the wrapping DeferredAction becomes its
                    // cancellable. If the emitter is already disposed, the action runs at once.
                    // Both happen before bindService is called.
                    if (!cancelEvent.disposed.get()) {
                        cancelEvent.cancellable.set(connection)
                    } else {
                        connection.invoke()
                    }

                    AppUpdateManagerImpl.bindService(manager, manager.context, EmitterCallback(cancelEvent, 2), res)
                    Result.success(Unit)
                } catch (e: Throwable) {
                    // Any throwable from creating, registering or binding the connection is caught
                    // here and reported through the emitter's onError rather than thrown to the
                    // caller.
                    Result.failure(e)
                }

                val exception = resText.exceptionOrNull()
                if (exception != null) {
                    cancelEvent.onError(exception)
                }
                return Unit
            }
            1 -> {
                val event = p1 as io.sentry.android.replay.capture.n_2
                val strategy = receiver as io.sentry.android.replay.capture.i_2

                var segmentdrop = strategy.v
                val scopes = strategy.s
                // Removes items from the front of the list, so segments are handled in insertion
                // order and the list is empty when the loop ends.
                var segment = (if (segmentdrop.isEmpty()) null else segmentdrop.removeAt(0)) as io.sentry.android.replay.capture.l_2?
                while (segment != null) {
                    io.sentry.android.replay.capture.l_2.a(segment, scopes)
                    // The 100 ms sleep follows every handled segment, including the last. With two
                    // queued segments the thread blocks for 200 ms before the incoming event is
                    // looked at.
                    segment = (if (segmentdrop.isEmpty()) null else { segmentdrop.removeAt(0) }) as io.sentry.android.replay.capture.l_2?
                    Thread.sleep(100)
                }

                // Only an l_2 event is processed and its a.u value handed to the adapter; any
                // other n_2 event is ignored after the drain.
                when (event) {
                    is io.sentry.android.replay.capture.l_2 -> {
                        io.sentry.android.replay.capture.l_2.a(event, scopes)
                        (argument as DownloadsListAdapter).invoke(event.a.u)
                    }
                }

                return Unit
            }
            2 -> {
                val event = p1 as io.sentry.rrweb.b_2
                // Keeps an event whose b is at or after the Date's milliseconds. With a time of
                // 1000, an event with b = 1000 is added and one with b = 999 is dropped.
                if (event.b >= (receiver as Date).time) {
                    (argument as ArrayList<io.sentry.rrweb.b_2>).add(event)
                }
                return Unit
            }
            3 -> {
                val event = p1 as io.sentry.android.replay.capture.n_2
                val strategy = receiver as io.sentry.android.replay.capture.r_2

                when (event) {
                    is io.sentry.android.replay.capture.l_2 -> {
                        io.sentry.android.replay.capture.l_2.a(event, strategy.s)
                    }
                    else -> {
                        // no-op
                    }
                }

                // These two calls run whatever the event's type is, after the optional l_2
                // handling.
                strategy.l(-1)
                com.bumptech.glide.c_2.l(argument as File)

                return Unit
            }
            4 -> {
                val viewNode = p1 as io.sentry.android.replay.viewhierarchy.f_2
                val screenshot = receiver as io.sentry.android.replay.screenshot.g

                val paint = screenshot.k as Lazy<*>
                val pixelBitmap = screenshot.f as Lazy<*>
                val bounds = viewNode.e
                // Masking happens only when d is set and both a and b are positive. A node that
                // passes this check but has null bounds returns false, and every other path
                // returns true.
                if (viewNode.d && viewNode.a > 0 && viewNode.b > 0) {
                    if (bounds == null) {
                        return false
                    }

                    // pick the rects to mask and the masking color based on the view type
                    val (overlayBounds, maskingColor) = if (viewNode is io.sentry.android.replay.viewhierarchy.d_2) {
                        // mask the whole view bounds
                        val rects = com.bumptech.glide.c_2.t(bounds)
                        val bitmap = screenshot.g
                        // Colour sampling is skipped, and black used, when flag m is set or either
                        // the screenshot bitmap g or the one-pixel bitmap f has been recycled.
                        val result = if (!(screenshot.m.get() || bitmap.isRecycled || (pixelBitmap.value as Bitmap).isRecycled)) {
                            // map the view bounds into the screenshot's coordinates
                            val scaledBounds = Rect(bounds)

                            val scaledBoundsRect = RectF(scaledBounds)
                            ((screenshot.i as Lazy<*>).value as Matrix).mapRect(scaledBoundsRect)
                            // round writes the mapped float rect back into scaledBounds as whole
                            // pixels, which drawBitmap needs as its source rect.
                            scaledBoundsRect.round(scaledBounds)

                            // draw the area into a single pixel to use its color as the masking color
                            ((screenshot.h as Lazy<*>).value as Canvas).drawBitmap(
                                bitmap,
                                scaledBounds,
                                Rect(0, 0, 1, 1),
                                null
                            )

                            (pixelBitmap.value as Bitmap).getPixel(0, 0)
                        } else {
                            // mask with a default color otherwise
                            Color.BLACK
                        }

                        Pair(rects, result)
                    } else if (viewNode is io.sentry.android.replay.viewhierarchy.e_2) {
                        val layout = viewNode.g
                        // use the text layout color, then the node's own color, then black
                        val result = layout?.n() ?: viewNode.h ?: Color.BLACK

                        // view coordinates
                        val viewLeft = viewNode.i
                        val viewTop = viewNode.j
                        val rects = if (layout == null) {
                            // mask based on the view bounds
                            com.bumptech.glide.c_2.t(bounds)
                        } else {
                            // mask only the text lines
                            val textBounds = ArrayList<Rect>()
                            for (lineIndex in 0 until layout.m()) {
                                // The line's start x comes from g applied to the offset that l
                                // gives for this line.
                                val lineStart = layout.g(lineIndex, layout.l(lineIndex)).toInt()

                                val startLineTop = layout.p(lineIndex)
                                val endLineTopOffset = layout.o(lineIndex)

                                // The offset passed to g is o minus p, plus one when p is
                                // positive. For example, p = 10 and o = 25 give 16, while p = 0
                                // and o = 25 give 25.
                                var lineEnd = layout.g(
                                    lineIndex,
                                    endLineTopOffset - startLineTop + (if (startLineTop > 0) 1 else 0)
                                ).toInt()

                                // fall back to the previous character when the end position is zero
                                if (lineEnd == 0 && endLineTopOffset > 0) {
                                    // For o = 25 this becomes g(line, 24) + 1.
                                    lineEnd = layout.g(lineIndex, endLineTopOffset - 1).toInt() + 1
                                }

                                val verticalLeftPadding = layout.c(lineIndex)
                                val verticalRightPadding = layout.i(lineIndex)

                                // Each rect is offset by the node bounds and view position. With
                                // bounds.left 100, viewLeft 8, lineStart 5 and lineEnd 45, the
                                // rect runs from 113 to 153. The height is i minus c for that
                                // line.
                                val lineBounds = Rect().apply {
                                    left = bounds.left + viewLeft + lineStart
                                    right = lineEnd - lineStart + left
                                    top = bounds.top + viewTop + verticalLeftPadding
                                    bottom = verticalRightPadding - verticalLeftPadding + top
                                }

                                // add the line bounds to the result
                                textBounds.add(lineBounds)
                            }

                            textBounds
                        }

                        Pair(rects, result)
                    } else {
                        val rects = com.bumptech.glide.c_2.t(bounds)
                        Pair(rects, Color.BLACK)
                    }

                    val viewOverlays = overlayBounds
                    val color = maskingColor

                    // fill every overlay rect with the masking color
                    (paint.value as Paint).color = color
                    val canvas = argument as Canvas
                    for (rect in viewOverlays) {
                        // Every rect is filled as a rounded rectangle with a 10-pixel corner
                        // radius on the canvas given at construction.
                        canvas.drawRoundRect(RectF(rect as Rect), 10f, 10f, paint.value as Paint)
                    }
                    screenshot.b.replayController
                }
                return true
            }
            5 -> {
                val cause = p1 as Throwable?
                (receiver as DownloadsListAdapter).invoke(cause)

                val queue = (argument as MessageProcessor).queue as MessageChannel
                queue.close(cause, false)

                // fail every message still waiting in the queue
                while (true) {
                    var message: Any? = queue.poll()
                    // A FailedResult from poll is treated like an empty queue and ends the loop.
                    if (message is FailedResult) {
                        message = null
                    }
                    if (message == null) {
                        break
                    }
                    (message as UpdateMessage).ack.fail(
                        cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    )
                }
                return Unit
            }
            else -> {
                // The ServiceConnection is read from the ObjectRef at call time, so the latest
                // value stored in element is the one unbound.
                ResultUtils.unbindService(
                    receiver as App,
                    (argument as Ref.ObjectRef<*>).element as ServiceConnection
                )
                return Unit
            }
        }
    }
}
