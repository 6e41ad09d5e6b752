/*
 * Runs one of several coroutine bodies, chosen by kind, as a state machine driven by label. Each
 * body starts at label 0 and sets the next label before every suspending call. If that call
 * returns COROUTINE_SUSPENDED, the marker is returned, and the body re-enters k later with the
 * same kind and the new label. invoke chains g, which builds a fresh instance per call and decides
 * whether the call value becomes captured, into k. The bodies copy channels, edit or read a stored
 * preferences snapshot, send an Alert record, close a resource after a job, check a purchase
 * order, and drain an actor's message queue.
 */
package app.coroutine

import fi.b0_2
import fi.e0_2
import fi.f1_2
import gg.a0_2
import gg.h0_2
import gg.j0
import io.ktor.utils.io.e1_2
import io.ktor.utils.io.h1_2
import io.ktor.utils.io.m0_2
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger
import assetpack.p0_2
import kotlin.jvm.internal.Ref
import download.n3_2
import app.dialogs.PurchaseDialog
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.CheckOrderId
import w0.i0_2

/**
 * Several coroutine bodies merged into one class; [kind] selects the body that runs.
 */
@Suppress("UNCHECKED_CAST")
class MergedSuspendLambda(
    @JvmField var captured: Any?,
    @JvmField val argument: Any?,
    completion: kh.c_2?,
    @JvmField val kind: Int
) : mh.i_2(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resumption point of the running body: 0 on first entry, set before each suspending call. A
     * label a body does not handle throws IllegalStateException.
     */
    @JvmField var label: Int = 0

    /**
     * Leaves captured null. g uses this constructor for the kinds that then store the call value
     * in captured, and for kind 15, which fills captured itself while draining.
     */
    constructor(argument: Any?, completion: kh.c_2?, kind: Int) : this(null, argument, completion, kind)

    /**
     * Kind 13 form: the function goes into captured and the callback into argument. The function
     * must also be an mh.i_2, or the cast fails.
     */
    constructor(function: Function2<Any?, Any?, Any?>, callback: w0.c_2, completion: kh.c_2?) :
        this(function as mh.i_2, callback, completion, 13)

    /**
     * Returns a new instance for each run, so this one is never advanced itself. Kinds 1–4, 7, 9
     * and 10 copy this instance's captured. Kind 13 reuses its function and callback. Any other
     * kind value becomes kind 15 with captured null.
     */
    override fun g(value: Any?, completion: kh.c_2?): kh.c_2 {
        when (kind) {
            // These bodies receive the invocation value as their captured state
            0, 5, 6, 8, 11, 12, 14 -> {
                val lambda = MergedSuspendLambda(argument, completion, kind)
                lambda.captured = value
                return lambda
            }
            1, 2, 3, 4, 7, 9, 10 -> return MergedSuspendLambda(captured, argument, completion, kind)
            13 -> return MergedSuspendLambda(captured as Function2<Any?, Any?, Any?>, argument as w0.c_2, completion)
            else -> return MergedSuspendLambda(argument, completion, 15)
        }
    }

    /**
     * p2 must be the continuation. The fresh instance from g runs from label 0 with gh.r_2.a as
     * its first result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (g(p1, p2 as kh.c_2) as MergedSuspendLambda).k(gh.r_2.a)

    /**
     * Dispatches on kind, then on label. Label 0 starts a body's work, and later labels continue
     * it after a suspension resumed.
     */
    override fun k(result: Any?): Any? {
        when (kind) {
            // Copies writer.a into argument through ChannelCopy.copy. captured is cleared before
            // the call, so the writer is not kept while the copy is suspended.
            0 -> {
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val writer = captured as e1_2
                        val out = argument as m0_2
                        val source = writer.a
                        captured = null
                        label = 1
                        if (ChannelCopy.copy(source, out, this) === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return gh.r_2.a
            }
            // Runs one edit of the stored data. The editing flag blocks a nested edit. argument is
            // wrapped into the transform passed to store.j. The flag goes back to false on every
            // exit, failed ones included, so one failed edit does not lock out later edits.
            1 -> {
                val storage = captured as fb.c_2
                val editing = storage.b
                var value: Any? = result
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        // Only the label 0 path checks the flag. true means another edit from this
                        // storage is still running.
                        if (editing.get() == true) {
                            throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                        }
                        editing.set(true)
                        try {
                            val store = storage.c
                            val transform = androidx.lifecycle.p_2(argument as uh.l_2, null, 1)
                            label = 1
                            value = store.j(a1.d_2(transform, null, 1), this)
                            if (value === lh.a_2.COROUTINE_SUSPENDED) {
                                return lh.a_2.COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            editing.set(false)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            kj.j_2.H(result)
                        } catch (e: Throwable) {
                            editing.set(false)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A result that is not an a1.c_2 throws ClassCastException, and the flag is
                // cleared before it propagates.
                val preferences = try {
                    value as a1.c_2
                } catch (e: Throwable) {
                    editing.set(false)
                    throw e
                }
                editing.set(false)
                return preferences
            }
            // Reads the value under key argument from the first snapshot of the stored data and
            // returns it, or -1L when there is no snapshot or no entry.
            2 -> {
                var value: Any? = result
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val data = (captured as fb.c_2).c.data
                        label = 1
                        value = ii.c0_2.g(data, this)
                        if (value === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val preferences = value as a1.c_2?
                if (preferences != null) {
                    var stored = preferences.a.get(argument as a1.f_2)
                    // Arrays.copyOf returns a fresh array. A stored 4-byte array comes back as a
                    // new 4-byte array with the same bytes, so the caller cannot change the one
                    // held in the map.
                    if (stored is ByteArray) {
                        stored = Arrays.copyOf(stored, stored.size)
                    }
                    if (stored != null) {
                        return stored
                    }
                }
                // A null snapshot, a missing key and a stored -1L all give -1L here, so the return
                // value alone cannot tell them apart.
                return -1L
            }
            // Sends one Alert record whose packet holds the bytes 1 then 0, then calls output.g as
            // a second suspending step. session.c's i0 runs exactly once on every exit path,
            // whether the steps finish, resume or throw.
            3 -> {
                val output = argument as m0_2
                val session = captured as a0_2
                val job = session.c
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        try {
                            val type = j0.Alert
                            val packet = pi.a_2()
                            val alertLevel = gg.n_2.b
                            packet.w(1)
                            val alertDescription = gg.o_2.b
                            packet.w(0)
                            val record = h0_2(type, packet)
                            // When session.i is true, the record is passed through session.g_2's
                            // value before sending. Otherwise it goes out as built.
                            val outgoing = if (session.i) (session.g_2.value as hg.f_2).a(record) else record
                            label = 1
                            if (com.bumptech.glide.d_2.U(output, outgoing, this) === lh.a_2.COROUTINE_SUSPENDED) {
                                return lh.a_2.COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            (job as fi.h1_2).i0()
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            kj.j_2.H(result)
                        } catch (e: Throwable) {
                            (job as fi.h1_2).i0()
                            throw e
                        }
                    }
                    2 -> {
                        try {
                            kj.j_2.H(result)
                        } catch (e: Throwable) {
                            (job as fi.h1_2).i0()
                            throw e
                        }
                        (job as fi.h1_2).i0()
                        return gh.r_2.a
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Both the label 0 path and a label 1 resumption reach here. Label 2 makes a later
                // resumption go straight to releasing the job.
                try {
                    label = 2
                    if (output.g(this) === lh.a_2.COROUTINE_SUSPENDED) {
                        return lh.a_2.COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    (job as fi.h1_2).i0()
                    throw e
                }
                (job as fi.h1_2).i0()
                return gh.r_2.a
            }
            // Waits on the job in captured through o, then closes argument. close runs whether the
            // wait ends normally or throws.
            4 -> {
                val closeable = argument as fg.e_2
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        try {
                            val job = captured as f1_2
                            label = 1
                            if (job.o(this) === lh.a_2.COROUTINE_SUSPENDED) {
                                return lh.a_2.COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            closeable.close()
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            kj.j_2.H(result)
                        } catch (e: Throwable) {
                            closeable.close()
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                closeable.close()
                return gh.r_2.a
            }
            // Copies writer.a into out with Long.MAX_VALUE as the limit, then calls out.c as a
            // second step under label 2. A resumption at label 2 ends at once, because out.c has
            // already run.
            5 -> {
                val out = argument as io.ktor.utils.io.m_2
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val writer = captured as e1_2
                        val source = writer.a
                        captured = null
                        label = 1
                        if (io.ktor.utils.io.p0_2.g(source, out, Long.MAX_VALUE, this) === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> kj.j_2.H(result)
                    2 -> {
                        kj.j_2.H(result)
                        return gh.r_2.a
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // captured is already null on the label 0 path. Clearing it again covers the label
                // 1 resumption.
                captured = null
                label = 2
                if (out.c(this) === lh.a_2.COROUTINE_SUSPENDED) {
                    return lh.a_2.COROUTINE_SUSPENDED
                }
                return gh.r_2.a
            }
            // Passes the call value, held in captured, to the collector in argument through one e
            // call.
            6 -> {
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val value = captured
                        val collector = argument as ii.c_2
                        label = 1
                        if (collector.e(value, this) === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return gh.r_2.a
            }
            // Checks the job found in client's context under fi.y_2.b first. If that job is absent
            // or its b() is not true, InactiveJobException(4) is thrown before any request is
            // sent.
            7 -> {
                val client = captured as kf.c_2
                var value: Any? = result
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val job = client.c().g(fi.y_2.b) as f1_2?
                        if (job?.b() != true) {
                            throw InactiveJobException(4)
                        }
                        val request = argument as n3_2
                        label = 1
                        value = client.I(request, this)
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return value
            }
            // Passes reader.a to the handler in argument. captured is cleared first, so the reader
            // is not held while the handler runs.
            8 -> {
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val reader = captured as h1_2
                        val handler = argument as cg.i_2
                        val channel = reader.a
                        captured = null
                        label = 1
                        if (handler.e(channel, this) === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return gh.r_2.a
            }
            // Checks the order whose id is the String in the ObjectRef argument. The request
            // object comes from the dialog's apiSource, and the result is the access token or
            // null.
            9 -> {
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val appInstance = App.flag
                        val checkOrderRequest = com.bumptech.glide.f_2.h((captured as PurchaseDialog).apiSource)
                        val orderId = argument as Ref.ObjectRef<*>
                        label = 1
                        val res = checkOrderRequest.checkOrder(orderId.element as String, this)
                        if (res === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                        return checkOrderAccessToken(res)
                    }
                    1 -> {
                        kj.j_2.H(result)
                        // On resumption, the result arrives wrapped, and its a field is what the
                        // token check reads.
                        val res = (result as gh.f_2).a
                        return checkOrderAccessToken(res)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Runs the handler held in captured on the channel in argument, then calls channel.k.
            // k is not reached when handler.e throws on the first pass.
            10 -> {
                val channel = argument as io.ktor.utils.io.m_2
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val handler = captured as cg.i_2
                        label = 1
                        if (handler.e(channel, this) === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                channel.k()
                return gh.r_2.a
            }
            // Same steps as kind 8: hands reader.a to the handler in argument and drops the reader
            // from captured before the call.
            11 -> {
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val reader = captured as h1_2
                        val handler = argument as cg.i_2
                        val channel = reader.a
                        captured = null
                        label = 1
                        if (handler.e(channel, this) === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return gh.r_2.a
            }
            // Hands the list in argument and the scope in captured to com.bumptech.glide.e_2.g,
            // and finishes when that call does.
            12 -> {
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val scope = captured as w0.h_2
                        val list = argument as List<*>
                        label = 1
                        if (com.bumptech.glide.e_2.g(list, scope, this) === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return gh.r_2.a
            }
            // Calls the stored function with the callback's b and this continuation. Its return
            // value, COROUTINE_SUSPENDED included, is returned as it is.
            13 -> {
                var value: Any? = result
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val block = captured as mh.i_2
                        val state = (argument as w0.c_2).b
                        label = 1
                        value = (block as Function2<Any?, Any?, Any?>).invoke(state, this)
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return value
            }
            // Passes the actor in argument and the scope in captured to w0.x_2.b, and finishes
            // when it completes.
            14 -> {
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        val scope = captured as i0_2
                        val actor = argument as w0.x_2
                        label = 1
                        if (w0.x_2.b(actor, scope, this) === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> kj.j_2.H(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return gh.r_2.a
            }
            else -> {
                // Kind 15 drains an actor queue. The AtomicInteger in actor.e counts pending
                // messages and must be positive on entry. Each pass receives one message, gives it
                // to the consumer in actor.c, and decrements the count, stopping at 0. With a
                // count of 2, two messages are consumed, and the second decrement returns 0.
                val actor = argument as p0_2
                when (label) {
                    0 -> {
                        kj.j_2.H(result)
                        check(((actor.e as i2.e_2).b as AtomicInteger).get() > 0)
                    }
                    1 -> {
                        // Label 1 means queue.z suspended, so result is the received message, and
                        // the consumer saved in captured before the receive handles it.
                        val consumer = captured as MergedSuspendLambda
                        kj.j_2.H(result)
                        // The consumer reference is dropped before it runs, so a suspension inside
                        // it does not keep it in this instance.
                        captured = null
                        label = 2
                        if (consumer.invoke(result, this) === lh.a_2.COROUTINE_SUSPENDED) {
                            return lh.a_2.COROUTINE_SUSPENDED
                        }
                        if (((actor.e as i2.e_2).b as AtomicInteger).decrementAndGet() == 0) {
                            return gh.r_2.a
                        }
                    }
                    2 -> {
                        kj.j_2.H(result)
                        if (((actor.e as i2.e_2).b as AtomicInteger).decrementAndGet() == 0) {
                            return gh.r_2.a
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Keep consuming queued messages until none remain
                while (true) {
                    // Called at the start of every pass, before the next message is received.
                    e0_2.k((actor.b as b0_2).c())
                    val consumer = actor.c as MergedSuspendLambda
                    val queue = actor.d as hi.g
                    // Saving the consumer across the receive lets label 1 reach it after
                    // resumption without reading actor.c again.
                    captured = consumer
                    label = 1
                    val message = queue.z(this)
                    if (message === lh.a_2.COROUTINE_SUSPENDED) {
                        return lh.a_2.COROUTINE_SUSPENDED
                    }
                    captured = null
                    label = 2
                    if (consumer.invoke(message, this) === lh.a_2.COROUTINE_SUSPENDED) {
                        return lh.a_2.COROUTINE_SUSPENDED
                    }
                    if (((actor.e as i2.e_2).b as AtomicInteger).decrementAndGet() == 0) {
                        return gh.r_2.a
                    }
                }
            }
        }
    }

    /**
     * A gh.e_2 result gives null. Anything else is cast to a nullable CheckOrderId, so a null
     * response also gives null, and a non-null one gives its accessToken.
     */
    private fun checkOrderAccessToken(res: Any?): String? {
        return if (res is gh.e_2) {
            null
        } else {
            (res as CheckOrderId?)?.accessToken
        }
    }
}
