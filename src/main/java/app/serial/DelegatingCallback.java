/*
 * One class implements many single-method callback interfaces, and each method casts target to the
 * type that method expects. In methods that serve several uses, kind picks the branch. Callers
 * must pair kind with a matching target, or the casts throw ClassCastException. The branches cover
 * packet dispatch to track outputs, no-arg object construction for JSON, time-to-sample
 * conversion, SQLite maintenance on the event store, player listener notifications, and Sentry
 * span and serialization hooks.
 */
package app.serial;

import android.app.usage.UsageStatsManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import tasks.PlayerHolder;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.J5;
import io.appmetrica.analytics.impl.d2_2;
import io.appmetrica.analytics.impl.v2_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.k0_2;
import io.sentry.android.core.m0_2;
import io.sentry.android.core.r0_2;
import io.sentry.android.core.s0_2;
import io.sentry.g6;
import io.sentry.h1_2;
import io.sentry.h6_2;
import io.sentry.j6;
import io.sentry.k6_2;
import io.sentry.m6_2;
import io.sentry.s3_2;
import io.sentry.t6_2;
import io.sentry.w0_2;

import app.core3.UpdateAnalytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.player.MediaInfo;
import app.player.PlaybackParams;
import app.player.PlayerListener;
import app.player.PlayerStatus;
import app.player.TrackInfo;

import app.navigation.Receiver;

import app.media.AppUpdateManager;
import app.media.ListenerEvent;
import app.media.MediaCallback;
import app.media.ParsableBytes;

import app.extractor.PayloadReader;
import app.extractor.StreamMetadata;
import app.extractor.TimeConverter;
import app.extractor.TrackOutput;

import app.captions.CaptionGroup;
import app.components.ComponentFactory;
import app.dispatch.DispatchingCallback;
import app.download2.DownloadManager;
import app.functions.IndexedFunction;
import app.logs.DropReason;
import app.logs.DroppedEventSummary;
import app.core2.LoggerSink;
import app.core.AppUtilsKt;
import app.packets.PacketConsumer;
import app.reflection.ReflectionHelper;
import app.store.EventStore;
import app.store.MetricsStore;
import app.store.SqliteEventStore;
import app.sync.SyncTask;
import app.transport.TransportContext;
import app.ui.DialogUtils;
import app.container.LazyInitializer;
import app.logging.UpdateLogger;
import app.work.Scheduler;

public final class DelegatingCallback
        implements OnHeaderCreateListener,
        ListenerEvent,
        ComponentFactory,
        TimeConverter,
        SyncTask,
        UpdateAnalytics,
        PacketConsumer,
        Receiver,
        MediaCallback,
        ActivationBarrierCallback,
        FunctionWithThrowable,
        m6_2,
        s3_2,
        io.sentry.util.runtime.a_2 {
    /**
     * Every callback casts this object to its own expected type, so its class must match the kind
     * in use.
     */
    public final Object target;
    // Selects which behaviour each callback method runs.
    public final int kind;

    public DelegatingCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }


    @Override
    public void dispatch(long j, ParsableBytes bytes) {
        // Kind 17 takes the outputs array from a Scheduler target; any other kind takes field c of
        // the target. Both hand the time and the bytes to PayloadReader.
        switch (this.kind) {
            case 17:
                PayloadReader.consume(j, bytes, (TrackOutput[]) ((Scheduler) this.target).outputs);
                return;
            default:
                PayloadReader.consumeAll(j, bytes, (TrackOutput[]) ((android.support.v4.media.session.a0_2) this.target).c);
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        // Ignores kind: the target is always read as an UpdateLogger and attached to the incoming
        // LoggerSink.
        UpdateLogger update_logger = (UpdateLogger) this.target;
        ((LoggerSink) obj).attach(update_logger);
    }

    @Override
    public Object apply(Object obj) {
        return v2_2.c((d2_2) this.target, (UsageStatsManager) obj);
    }

    @Override
    public void b(k6_2 span) {
        h6_2 tracer = (h6_2) this.target;
        // Forwards the span to the tracer's callback first, when one is set, before deciding
        // whether to finish.
        io.sentry.k_2 callback = tracer.q;
        if (callback != null) {
            callback.b(span);
        }
        g6 status = tracer.f;
        t6_2 options = tracer.r;
        // When options.g is set and option f holds, the method returns early as long as any child
        // has g false and b null; otherwise it calls p(). Without g, it calls u only when status.a
        // is true.
        if (options.g != null) {
            if (options.f) {
                ListIterator it = tracer.c.listIterator();
                while (it.hasNext()) {
                    k6_2 child = (k6_2) it.next();
                    if (!child.g && child.b == null) {
                        return;
                    }
                }
            }
            tracer.p();
            return;
        }
        if (status.a) {
            tracer.u(status.b, null);
        }
    }

    @Override
    public Object getValue(LazyInitializer container) {
        // Ignores the container and returns the stored target, so every lookup yields the same
        // object.
        return this.target;
    }

    @Override
    public Object create() {
        switch (this.kind) {
            case 0: {
                Constructor constructor = (Constructor) this.target;
                try {
                    // A null argument array is accepted by reflection for a constructor with no
                    // parameters.
                    return constructor.newInstance(null);
                } catch (InstantiationException exception) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", exception);
                } catch (InvocationTargetException exception2) {
                    // Unwraps the reflective wrapper so that the constructor's own exception
                    // becomes the cause.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", exception2.getCause());
                } catch (IllegalAccessException exception3) {
                    DialogUtils update_messages = ReflectionHelper.dialogUtils;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", exception3);
                }
            }
            default: {
                // Any kind other than 0 treats the target as a Class and asks
                // StatusTracker.allocator for an instance. Any failure is wrapped in a message
                // that names the class.
                Class clazz = (Class) this.target;
                try {
                    return StatusTracker.allocator.newInstance(clazz);
                } catch (Exception exception4) {
                    throw new RuntimeException(AppUtilsKt.concatWithClass(clazz, "Unable to create instance of ", ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."), exception4);
                }
            }
        }
    }

    @Override
    public long adjust(long j) {
        StreamMetadata metadata = (StreamMetadata) this.target;
        // Treats j as microseconds: j times sampleRate divided by one million, then bounded by 0
        // and totalSamples minus 1 through clamp. For example, 500000 at 44100 gives 22050, and
        // with 1000 total samples the bound gives 999.
        return AppUpdateManager.clamp((j * metadata.sampleRate) / 1000000L, 0L, metadata.totalSamples - 1L);
    }


    @Override
    public Object execute() {
        // Each SQL branch runs in a transaction that commits only if setTransactionSuccessful is
        // reached. Otherwise endTransaction in the finally block rolls back when an exception
        // escapes.
        switch (this.kind) {
            case 12: {
                SqliteEventStore store = (SqliteEventStore) (MetricsStore) this.target;
                // Throws NullPointerException here if the target is null.
                store.getClass();
                int zero = DroppedEventSummary.ZERO;
                // The builder starts with no source, an empty name, an empty item list and no
                // extra value. It is then handed, with the map, to the cursor callback.
                LazyInitializer builder = new LazyInitializer(7);
                builder.source = null;
                builder.name = "";
                ArrayList items = new ArrayList();
                builder.target = items;
                builder.extra = null;
                HashMap hashMap = new HashMap();
                SQLiteDatabase writableDatabase = store.getDatabase();
                writableDatabase.beginTransaction();
                try {
                    // Reads every dropped-event row through the callback, which also receives the
                    // store, and returns the summary it produces.
                    DroppedEventSummary summary = (DroppedEventSummary) SqliteEventStore.readCursor(writableDatabase.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new DispatchingCallback(store, hashMap, builder, 4));
                    writableDatabase.setTransactionSuccessful();
                    return summary;
                } finally {
                    writableDatabase.endTransaction();
                }
            }
            case 13: {
                SqliteEventStore store = (SqliteEventStore) (EventStore) this.target;
                // Cutoff is the current time minus maxAge. For example, a current time of 100000
                // with maxAge 60000 gives 40000, so rows with timestamp_ms below 40000 are purged.
                long cutoff = store.clock.getTime() - store.config.maxAge;
                SQLiteDatabase writableDatabase2 = store.getDatabase();
                writableDatabase2.beginTransaction();
                try {
                    String[] strArr = {String.valueOf(cutoff)};
                    // Counts the stale rows per transport and records them as MESSAGE_TOO_OLD
                    // drops before deleting them. Doing both in one transaction means the counts
                    // match the rows that are removed.
                    Cursor query = writableDatabase2.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr);
                    try {
                        while (query.moveToNext()) {
                            store.recordDropped(query.getInt(0), DropReason.MESSAGE_TOO_OLD, query.getString(1));
                        }
                    } finally {
                        // Closes the cursor even if recording a drop throws, so the transaction
                        // can still end.
                        query.close();
                    }
                    // Returns the number of deleted rows, boxed as an Integer.
                    int delete = writableDatabase2.delete("events", "timestamp_ms < ?", strArr);
                    writableDatabase2.setTransactionSuccessful();
                    return delete;
                } finally {
                    writableDatabase2.endTransaction();
                }
            }
            case 14: {
                // Here the target is a DownloadManager, and its pending field holds the store.
                SqliteEventStore store = (SqliteEventStore) (MetricsStore) ((DownloadManager) this.target).pending;
                SQLiteDatabase writableDatabase3 = store.getDatabase();
                writableDatabase3.beginTransaction();
                try {
                    // Clears every drop record and stamps the upload time in the same transaction,
                    // so either both take effect or neither does.
                    writableDatabase3.compileStatement("DELETE FROM log_event_dropped").execute();
                    writableDatabase3.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    writableDatabase3.setTransactionSuccessful();
                    return null;
                } finally {
                    writableDatabase3.endTransaction();
                }
            }
            default: {
                // The target is a LazyInitializer that holds the store in source and a Scheduler
                // in target. Each TransportContext the store query returns is scheduled with
                // arguments 1 and false.
                LazyInitializer initializer = (LazyInitializer) this.target;
                SqliteEventStore store = (SqliteEventStore) (EventStore) initializer.source;
                IndexedFunction function = new IndexedFunction(8);
                Iterator it = ((Iterable) store.query(function)).iterator();
                while (it.hasNext()) {
                    ((Scheduler) initializer.target).schedule((TransportContext) it.next(), 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 2 to 6 each pick a specific PlayerListener method, and any other kind sends the
        // target as TrackInfo. Kind 5 reads the media info from the PlayerHolder's state at call
        // time rather than using a stored value.
        switch (this.kind) {
            case 2: {
                ((PlayerListener) listener).onMediaInfoChanged(((MediaInfo) this.target));
                break;
            }
            case 3: {
                ((PlayerListener) listener).onStatusChanged(((PlayerStatus) this.target));
                break;
            }
            case 4: {
                ((PlayerListener) listener).onCaptionsChanged(((CaptionGroup) this.target));
                break;
            }
            case 5: {
                ((PlayerListener) listener).onMediaInfoChanged(((PlayerHolder) this.target).state.mediaInfo);
                break;
            }
            case 6: {
                ((PlayerListener) listener).onParamsChanged(((PlaybackParams) this.target));
                break;
            }
            default: {
                ((PlayerListener) listener).onTracksChanged(((TrackInfo) this.target));
            }
        }
    }

    @Override
    public void onWaitFinished() {
        J5.a((J5) this.target);
    }

    @Override
    public Object run() {
        // Kinds 25 and 26 and the default each read field a from a differently typed target and
        // pass it to r0_2.a.
        switch (this.kind) {
            case 25:
                return r0_2.a(((io.sentry.android.core.f0_2) this.target).a);
            case 26:
                return r0_2.a(((k0_2) this.target).a);
            default:
                return r0_2.a(((m0_2) this.target).a);
        }
    }

    /**
     * Fixes kind at 24 so that l() takes the observer branch; the integration argument is not
     * kept.
     */
    public DelegatingCallback(ActivityLifecycleIntegration integration, h1_2 mainLifecycleObserver) {
        this.kind = 24;
        this.target = mainLifecycleObserver;
    }

    @Override
    public void l(w0_2 jsonObjectWriter) {
        switch (this.kind) {
            case 24: {
                h1_2 observer = (h1_2) this.target;
                jsonObjectWriter.J(new androidx.fragment.app.d_2(observer, 15, jsonObjectWriter));
                return;
            }
            case 28: {
                // Records a time only once: while the counter is still 0, and only when t() and
                // its c() are both non-null, it stores c().getTime(). Later calls leave a non-zero
                // value unchanged.
                AtomicLong atomicLong = ((s0_2) this.target).a;
                if (atomicLong.get() == 0L) {
                    j6 t = jsonObjectWriter.t();
                    if (t != null && t.c() != null) {
                        atomicLong.set(t.c().getTime());
                    }
                }
                return;
            }
            default: {
                // Sets the flag when t() and its c() are both non-null; nothing here ever clears
                // it again.
                AtomicBoolean extra = (AtomicBoolean) this.target;
                j6 t2 = jsonObjectWriter.t();
                if (t2 != null && t2.c() != null) {
                    extra.set(true);
                }
            }
        }
    }

}
