/*
 * Adapts many unrelated callback interfaces onto one class. Each instance stores an int kind and
 * an Object target, and every callback casts target to the one type it works with, so a Dispatcher
 * answers correctly only the callbacks that match the target it was built with. The constructors
 * choose the pair: the int one picks a target for kinds 9, 23, 24 and 26 and a LoaderSource
 * otherwise, the two-argument one stores any target given, and the Context and EditText ones fix
 * kinds 1 and 15. Only clone and onCompleted read kind; every other method goes by target alone.
 */
package app.eventbus;

import loader.AnalyticsEvent;
import loader.DelegateLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderSource;

import app.measurement.ResponseHandler;
import app.measurement.ResponseListener;

import app.update.BoundFunction;
import app.update.SimpleFunction;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayoutAccess;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.o0_2;

import com.google.android.gms.internal.measurement.h5_2;

import app.dispatch2.ByteReader;
import app.dispatch2.DataListener;
import app.dispatch2.Emitter;
import app.dispatch2.FrameBuffer;
import app.dispatch2.StreamChannel;

import app.dispatch3.RemoteTask;

import net.MessageCodec;
import requests.PendingRequest;
import net.ProxyConnector;

import delegate.WindowDelegate;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.j0;
import io.sentry.android.core.p_2;
import io.sentry.android.core.t0_2;
import io.sentry.l2_2;
import io.sentry.y0_2;
import io.sentry.z3_2;

import j$.util.Objects;

import app.adapter.ChildPeriod;
import app.adapter.DelegatingAdapter;
import app.adapter.MergedPeriod;

import callback.ErrorHandler;
import callback.ResponseCallback;

import cast.CastClient;
import cast.CastService;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.google.i18n.phonenumbers.internal.RegexCache;
import common.RandomHolder;

import config.ConfigCollector;
import config.ConfigLock;
import config.ConfigState;
import config.ConfigStore;
import config.OverrideFilter;

import container.AppContainer;

import app.concurrent2.AppDispatchers;

import crypto.SeededRandom;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import filter.GzipFilter;

import flow.FlowSource;
import flow.FlowStep;

import gzip.GzipReader;

import holder.ValueHolder;

import inject.InstanceHolder;
import inject.InstanceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;

import launch.Launcher;


import kotlin.Lazy;

import listener.SuccessListener;

import androidx.media3.common.TrackGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;


import com.google.i18n.phonenumbers.Phonemetadata;

import player.ErrorListener;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.engine.Resource;


import session.SessionRequest;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;

import assetpack.ConfigProvider;
import splits.ModuleLoader;
import splits.ModuleStorage;

import storage.PreferenceStore;

import stream.FileStreams;

import streaming.StreamSource;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import androidx.media3.exoplayer.upstream.ParsingLoadable;

public final class Dispatcher
        implements
        LoaderFactory,
        Encoder,
        ResponseListener,
        ActivityResultCallback,
        OnApplyWindowInsetsListener,
        Option.CacheKeyUpdater,
        RemoteTask,
        ErrorListener,
        MenuPresenter.Callback,
        androidx.media3.exoplayer.upstream.Loader.Callback,
        ResponseCallback,
        ErrorHandler,
        ResourceTranscoder,
        z3_2,
        io.sentry.featureflags.b_2,
        SequenceableLoader.Callback,
        InstanceProvider,
        SuccessListener,
        DataListener {

    /**
     * Fixed at construction; clone and onCompleted switch on it, kind 24 and kind 18 being the
     * values they single out.
     */
    public final int kind;
    /**
     * The object every callback acts on; it is public and not final, and the (int, boolean)
     * constructor leaves it null, so it must be set before any method that casts it runs.
     */
    public Object target;
    /**
     * Builds a kind-1 dispatcher whose target is a PreferenceStore for the context, then starts a
     * background flow that collects the shared config; the constructor returns once the flow is
     * launched.
     */
    public Dispatcher(Context context) {
        this.kind = 1;
        this.target = new PreferenceStore(context);
        AppContainer appContainer;
        // Lazily creates the shared container on first use
        synchronized (ConfigLock.class) {
            // The null check and the store happen inside the same ConfigLock.class monitor, so two
            // threads arriving first at once still share a single AppContainer.
            appContainer = AppContainer.instance;
            if (appContainer == null) {
                appContainer = new AppContainer(context);
                AppContainer.instance = appContainer;
            }
        }
        // Both settings and overrides are kotlin Lazy values, so the first Dispatcher built
        // triggers their computation here on the calling thread.
        ConfigState state = (ConfigState) ((Lazy) appContainer.settings).getValue();
        OverrideFilter overrideFilter = new OverrideFilter((Map) state.overrides.getValue());
        ConfigStore store = state.store;
        // getClass acts as an explicit null check: a null store fails here with
        // NullPointerException instead of later inside the flow.
        store.getClass();
        // Builds the pipeline in layers: a FlowSource over a function bound to the store and the
        // override filter, then a FlowStep that maps each value through a SimpleFunction of the
        // same store.
        BoundFunction bound = new BoundFunction(store, 5, overrideFilter);
        FlowSource flowSource = new FlowSource(bound);
        SimpleFunction mapper = new SimpleFunction(5, store);
        FlowStep step = new FlowStep(flowSource, mapper);
        Lazy ioLazy = AppDispatchers.ioLazy;
        // flowOn moves the source and mapping steps above it onto the io dispatcher, so the
        // constructor's thread does no store work.
        Flow dispatched = FlowKt.flowOn(step, AppDispatchers.io());
        ConfigCollector collector = ConfigCollector.INSTANCE;
        // Hands the collecting step to Launcher.launchIn with ConfigCollector.SCOPE; nothing here
        // keeps a handle to the launched work.
        Launcher.launchIn(new FlowStep(dispatched, collector), ConfigCollector.SCOPE);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and the original throwable leaves unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(t) so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }

    /**
     * Sets only kind; target stays null, so the caller must assign target before invoking any
     * callback.
     */
    public Dispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Kind 24 answers with a new Dispatcher(24) holding its own new target instead of copying
        // this one; every other kind falls through to Object.clone.
        switch (this.kind) {
            case 24:
                return new Dispatcher(24);
            default:
                return super.clone();
        }
    }

    /**
     * Kind 15 keeps the EditText inside a ValueHolder rather than storing it directly.
     */
    public Dispatcher(EditText editText) {
        this.kind = 15;
        this.target = new ValueHolder(editText);
    }
    /**
     * Expects a MessageCodec target: copies 4 bytes from the buffer into a new header array
     * already attached to the codec, sets the codec's state to 4 and lets advance continue;
     * buffer.getClass() makes a null buffer fail before the read.
     */
    @Override
    public void onDataAvailable(Emitter emitter, FrameBuffer buffer) {
        MessageCodec codec = (MessageCodec) this.target;
        byte[] header = codec.header = new byte[4];
        buffer.getClass();
        buffer.get(4, header);
        codec.state = 4;
        codec.advance();
    }

    // On API 26 to 28 only the app itself may call this provider
    public void checkCallingPackage(io.sentry.android.core.n0_2 provider) {
        ((j0) this.target).getClass();
        // The check applies only for SDK 26 through 28 inclusive; on 25 or on 29 and later the
        // method returns without comparing anything.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 26 && sdkInt <= 28) {
            String callingPackage = provider.getCallingPackage();
            String packageName = provider.getContext().getPackageName();
            // A null calling package counts as a mismatch and throws just as a foreign package
            // does; only a calling package equal to the provider's own package name passes.
            if (callingPackage == null || !callingPackage.equals(packageName)) {
                throw new SecurityException("Provider does not allow for granting of Uri permissions");
            }
        }
    }
    /**
     * Sends the SessionRequest target to the cast service as a one-way binder call and completes
     * the task with null right after sending, without waiting for a reply; any Throwable, checked
     * ones included, is rethrown unchanged through rethrow.
     */
    @Override
    public void accept(Object client, Object result) {
        try {
            TaskCompletionSource task = (TaskCompletionSource) result;
            com.google.android.gms.internal.cast.a_2 service = (CastService) ((CastClient) client).getService();
            SessionRequest getCastCompanyNameUseCase = (SessionRequest) this.target;
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(service.d);
            // Writes a presence flag before the payload: 0 alone for a null request, or 1 followed
            // by the request's own parcel form, so the receiver can tell the two apart.
            if (getCastCompanyNameUseCase == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                getCastCompanyNameUseCase.writeToParcel(obtain, 0);
            }
            try {
                // Transaction code 1 with flag 1, IBinder.FLAG_ONEWAY, and a null reply parcel;
                // the finally block recycles the parcel even when transact throws.
                service.asBinder().transact(1, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
            task.setResult(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    /**
     * Reports the request on behalf of the MergedPeriod target rather than the child, so the outer
     * callback only ever sees the merged period; the cast of loadableSource only confirms it is a
     * ChildPeriod.
     */
    @Override
    public void onContinueLoadingRequested(SequenceableLoader loadableSource) {
        ChildPeriod period = (ChildPeriod) loadableSource;
        MergedPeriod audioMixingRunnable = (MergedPeriod) this.target;
        audioMixingRunnable.callback.onContinueLoadingRequested(audioMixingRunnable);
    }

    /**
     * Picks a target per kind: 9 gets an 8-byte ByteBuffer that update reuses for each long, 23 a
     * j0 built from l2_2.a, 24 a new io.sentry.util.a_2, 26 a RegexCache(24) that check draws
     * patterns from, and any other kind a LoaderSource(7) as build expects.
     */
    public Dispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.target = ByteBuffer.allocate(8);
                return;
            case 23:
                j0 se = new j0(l2_2.a);
                this.target = se;
                return;
            case 24:
                this.target = new io.sentry.util.a_2();
                return;
            case 26:
                this.target = new RegexCache(24);
                return;
            default:
                this.target = new LoaderSource(7);
                return;
        }
    }
    /**
     * Ignores this instance's kind and target and always returns a fresh kind-24 dispatcher with
     * its own target.
     */
    @Override
    public io.sentry.featureflags.b_2 clone_2() {
        return new Dispatcher(24);
    }
    /**
     * Hands the closing menu straight to the WindowDelegate target.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        ((WindowDelegate) this.target).closeActionMenu(menu);
    }
    /**
     * Reports the failed load with a LoadEventInfo built from the loadable, passing true as the
     * final flag, lets the StreamSource handle the error, and returns DONT_RETRY whatever
     * errorCount is; errorPolicy is only null-checked, not asked for a retry decision.
     */
    @Override
    public androidx.media3.exoplayer.upstream.Loader.LoadErrorAction onLoadError(androidx.media3.exoplayer.upstream.Loader.Loadable loadTask, long elapsedMs, long loadDurationMs, IOException error, int errorCount) {
        ParsingLoadable loadable = (ParsingLoadable) loadTask;
        StreamSource streamSource = (StreamSource) this.target;
        LoadEventInfo info = new LoadEventInfo(loadable.loadTaskId, loadable.dataSpec, loadable.getUri(), loadable.getResponseHeaders(), elapsedMs, loadDurationMs, loadable.bytesLoaded());
        streamSource.events.loadError(info, loadable.type, error, true);
        streamSource.errorPolicy.getClass();
        streamSource.handleError(error);
        return androidx.media3.exoplayer.upstream.Loader.DONT_RETRY;
    }
    /**
     * Kind 18 settles a PendingRequest: a non-null exception fails it and null completes it with
     * null. Every other kind expects a ValueHolder whose first is a StreamChannel and whose second
     * is a ProxyConnector.
     */
    @Override
    public void onCompleted(Exception exception) {
        switch (this.kind) {
            case 18:
                PendingRequest pendingRequest = (PendingRequest) this.target;
                if (exception != null) {
                    pendingRequest.fail(exception);
                    return;
                } else {
                    pendingRequest.complete(null);
                    return;
                }
            default:
                ValueHolder holder = (ValueHolder) this.target;
                StreamChannel streamChannel = (StreamChannel) holder.first;
                // A closed channel with no error is turned into an IOException, so the connect
                // callback never reports success on a closed socket; an open channel with a null
                // exception passes null through.
                if (!streamChannel.isOpen() && exception == null) {
                    exception = new IOException("socket closed before proxy connect response");
                }
                ProxyConnector corner = (ProxyConnector) holder.second;
                corner.callbacks.onConnectCompleted(exception, streamChannel);
                return;
        }
    }
    /**
     * Calls a() on the io.sentry.util.a_2 target and closes what it returns; the method always
     * returns null.
     */
    @Override
    public io.sentry.protocol.h_2 g() {
        ((io.sentry.util.a_2) this.target).a().close();
        return null;
    }
    @Override
    public void onActivityResult(Object obj) {
        // Turns the map into parallel arrays, each true becoming 0 and each false -1, the
        // PackageManager granted and denied codes; e.g. a map {A=true, B=false} gives keys [A, B]
        // and results [0, -1] in the map's iteration order.
        java.util.Map map = (java.util.Map) obj;
        o0_2 fragmentManagerImpl = (o0_2) this.target;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] grantResults = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            grantResults[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        // pollFirst removes the first entry of D, so each result consumes at most one entry; when
        // D is empty the method only logs and returns.
        l0_2 launched = (l0_2) fragmentManagerImpl.D.pollFirst();
        if (launched == null) {
            t0_2.l("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = launched.a;
        // The entry's who string is looked up through c.C; a miss is logged but the method still
        // ends normally.
        if (fragmentManagerImpl.c.C(who) == null) {
            t0_2.l("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
        }
    }
    /**
     * Feeds the key bytes and then the long as 8 bytes in the buffer's default big-endian order
     * into the digest; e.g. 1L adds 00 00 00 00 00 00 00 01.
     */
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Long longValue = (Long) value;
        messageDigest.update(keyBytes);
        // The 8-byte buffer is shared by every call on this instance, so the lock keeps one
        // thread's position reset and putLong from interleaving with another's.
        synchronized (((ByteBuffer) this.target)) {
            ((Buffer) (ByteBuffer) this.target).position(0);
            // Because the position was reset to 0 just before, putLong always fills bytes 0 to 7;
            // without the reset a second call would start at 8 and overflow the buffer.
            messageDigest.update(((ByteBuffer) this.target).putLong(longValue.longValue()).array());
        }
    }
    /**
     * Acts only when the insets differ from the last ones stored on the CoordinatorLayout target:
     * it records them, decides whether the layout must draw, offers unconsumed insets to children,
     * then requests layout; equal insets are returned at once.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat n) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), n)) {
            CoordinatorLayoutAccess.setLastInsets(coordinatorLayout, n);
            int top = n.getSystemWindowInsetTop();
            boolean z2 = true;
            // A positive top inset turns on the status-bar background, e.g. top 63 draws it and
            // top 0 does not.
            CoordinatorLayoutAccess.setDrawStatusBarBackground(coordinatorLayout, top > 0);
            if (!CoordinatorLayoutAccess.drawStatusBarBackground(coordinatorLayout) && coordinatorLayout.getBackground() == null) {
                z2 = false;
            }
            // Drawing stays enabled when either the status-bar background or a view background
            // needs painting; with neither, willNotDraw lets the view skip its own drawing.
            coordinatorLayout.setWillNotDraw(!z2);
            if (!n.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                // Only children that fit system windows and have a Behavior are offered the
                // insets, in child order, and the loop stops as soon as one returns consumed
                // insets, so later children never see them.
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                    if (childAt.getFitsSystemWindows() && behavior != null) {
                        n = behavior.onApplyWindowInsets(coordinatorLayout, childAt, n);
                        if (n.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned as the child behaviors left them.
        return n;
    }
    /**
     * Notifies the window callback that a menu opened with feature id 108 when a callback exists,
     * and returns true whether or not one does.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        Window.Callback callback = ((WindowDelegate) this.target).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }
    /**
     * A null resource yields null; any other is wrapped with the Resources target in a
     * LazyBitmapDrawableResource, which builds the drawable only when it is requested.
     */
    @Override
    public Resource transcode(Resource resource, Options options) {
        Resources resources = (Resources) this.target;
        if (resource == null) {
            return null;
        }
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }
    /**
     * Returns null after logging an error unless the cache dir path is set and h5_2.a accepts it
     * with the options' logger; otherwise builds a z_2 from the scopes and the options'
     * serializer, logger, flush timeout and max queue size, and wraps it with the path and a File
     * for it in an e_2.
     */
    @Override
    public androidx.fragment.app.e_2 m(y0_2 scopes, SentryOptions options) {
        io.sentry.config.a_2.z(scopes, "Scopes are required");
        io.sentry.config.a_2.z(options, "SentryOptions is required");
        String cacheDirPath = ((p_2) this.target).a.getCacheDirPath();
        if (cacheDirPath != null && h5_2.a(cacheDirPath, options.getLogger())) {
            io.sentry.z_2 sender = new io.sentry.z_2(scopes, options.getSerializer(), options.getLogger(), options.getFlushTimeoutMillis(), options.getMaxQueueSize());
            return new androidx.fragment.app.e_2(options.getLogger(), cacheDirPath, sender, new File(cacheDirPath));
        }
        options.getLogger().n(SentryLevel.ERROR, "No cache dir path is defined in options.");
        return null;
    }
    /**
     * Reports completion with -1, null placeholders and Long.MIN_VALUE + 1 for both times, then
     * stores the loaded Long minus elapsedMs as the offset and processes the result; e.g. a result
     * of 90000 with elapsedMs 2000 stores 88000. A null result would fail on unboxing.
     */
    @Override
    public void onLoadCompleted(androidx.media3.exoplayer.upstream.Loader.Loadable loadTask, long elapsedMs, long loadDurationMs) {
        ParsingLoadable loadable = (ParsingLoadable) loadTask;
        StreamSource streamSource = (StreamSource) this.target;
        LoadEventInfo info = new LoadEventInfo(loadable.loadTaskId, loadable.dataSpec, loadable.getUri(), loadable.getResponseHeaders(), elapsedMs, loadDurationMs, loadable.bytesLoaded());
        streamSource.errorPolicy.getClass();
        streamSource.events.loadCompleted(info, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
        streamSource.elapsedOffsetMs = (Long) loadable.getResult() - elapsedMs;
        streamSource.processResult(true);
    }
    /**
     * Delegates to h5_2.a with the same path and logger, the same check m applies before accepting
     * a cache path.
     */
    @Override
    public boolean o(String str, ILogger iLogger) {
        return h5_2.a(str, iLogger);
    }
    /**
     * A null listener makes this a no-op; otherwise the listener is told of an error with a null
     * player and 0 for both what and extra.
     */
    @Override
    public void onError() {
        MediaPlayer.OnErrorListener onErrorListener = (MediaPlayer.OnErrorListener) this.target;
        if (onErrorListener != null) {
            onErrorListener.onError(null, 0, 0);
        }
    }
    /**
     * Deletes stored module files whose names are missing from the given list unless their version
     * equals the current one; e.g. with current version 7, an unlisted file read as 6 is deleted,
     * one read as 7 is kept, and a listed file is never touched.
     */
    @Override
    public void onSuccess(Object obj) {
        ModuleStorage terminatedSessionFlusher = (ModuleStorage) this.target;
        List list = (List) obj;
        int version = terminatedSessionFlusher.versionSource.getVersion();
        Iterator it = ((ArrayList) terminatedSessionFlusher.listFiles()).iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            if (!list.contains(file.getName())) {
                boolean stale = true;
                if (ModuleStorage.readVersion(file, true) == version) {
                    stale = false;
                }
                if (stale) {
                    ModuleStorage.deleteFile(file);
                }
            }
        }
    }
    /**
     * Passes every response argument unchanged to the ResponseHandler target.
     */
    @Override
    public void onResponse(String url, int status, Throwable error, byte[] body, Map headers) {
        ((ResponseHandler) this.target).handleResponse(url, status, error, body, headers);
    }

    /**
     * Returns 48 bytes either way: a SeededRandom fills them with nextBytes, so the seed follows
     * its own sequence, while any other SecureRandom draws them from generateSeed.
     */
    public byte[] generateSeed() {
        SecureRandom secureRandom = (SecureRandom) ((RandomHolder) this.target).random;
        if (!(secureRandom instanceof SeededRandom)) {
            return secureRandom.generateSeed(48);
        }
        byte[] seed = new byte[48];
        secureRandom.nextBytes(seed);
        return seed;
    }
    /**
     * Copies the InputStream into the file through a 65536-byte buffer borrowed from the ArrayPool
     * target and returns true only when every byte was written and the output closed; an
     * IOException yields false. The finally block closes the output and always returns the buffer
     * to the pool; the input stream is left open for its caller.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool bytePool = (ArrayPool) this.target;
        byte[] buffer = (byte[]) bytePool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = FileStreams.wrap(new FileOutputStream(file), file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            bytePool.put(buffer);
        }
        return success;
    }

    /**
     * An empty national pattern always fails; otherwise the pattern compiled through the
     * RegexCache must cover the whole input, e.g. a three-digit pattern accepts 123 but rejects
     * 1234 even though it matches the start.
     */
    public boolean check(CharSequence charSequence, Phonemetadata.PhoneNumberDesc numberDesc) {
        String str = numberDesc.getNationalNumberPattern();
        int length = str.length();
        if (length != 0) {
            RegexCache typedWrapper = (RegexCache) this.target;
            Matcher matcher = typedWrapper.getPatternForRegex(str).matcher(charSequence);
            if (!matcher.lookingAt()) {
                return false;
            }
            if (!matcher.matches()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores any target as is; callbacks cast it later, so kind and target must suit the interface
     * that will be called, e.g. kind 18 with a PendingRequest for onCompleted.
     */
    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores the event and returns a new DelegateLoader on each call, all of them sharing this
     * instance's LoaderSource.
     */
    @Override
    public Loader build(AnalyticsEvent timedAsyncStoreWrapper) {
        return new DelegateLoader(1, (LoaderSource) this.target);
    }
    /**
     * Forwards the canceled load and its timings to the StreamSource target.
     */
    @Override
    public void onLoadCanceled(androidx.media3.exoplayer.upstream.Loader.Loadable loadTask, long elapsedMs, long loadDurationMs, boolean released) {
        ((StreamSource) this.target).handleLoadCanceled((ParsingLoadable) loadTask, elapsedMs, loadDurationMs);
    }
    /**
     * Load starts need no action here.
     */
    @Override
    public void onLoadStarted(androidx.media3.exoplayer.upstream.Loader.Loadable loadTask, long elapsedMs, long loadDurationMs, int retryCount) {
    }
    /**
     * Treats the two bytes as a length, adds them to the CRC when checkCrc is set, then asks the
     * input to read that many bytes with a DelegatingAdapter holding this dispatcher as the next
     * step.
     */
    @Override
    public void onResult(Object obj) {
        byte[] bytes = (byte[]) obj;
        GzipReader reader = (GzipReader) this.target;
        if (reader.checkCrc) {
            ((GzipFilter) reader.filter).crc.update(bytes, 0, 2);
        }
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        // Masking with 0xffff reads the short as unsigned, so a raw value of -1 means 65535 bytes
        // rather than a negative length.
        int length = GzipFilter.peekShort(bytes) & 0xffff;
        ((ByteReader) reader.input).read(length, new DelegatingAdapter(4, this));
    }

    // Called once per child; the last one to finish publishes the merged groups
    public void onChildPrepared() {
        MergedPeriod audioMixingRunnable = (MergedPeriod) this.target;
        // Each call decrements pendingCount and every call but the last returns here, so with
        // three children only the third call goes on to merge.
        int remaining = audioMixingRunnable.pendingCount - 1;
        audioMixingRunnable.pendingCount = remaining;
        if (remaining > 0) {
            return;
        }
        ChildPeriod[] periods = audioMixingRunnable.periods;
        // The first pass sums the group counts to size the array, e.g. children with 2 and 3
        // groups give 5; the second pass copies them in child order, filling slots 0 to 1 and then
        // 2 to 4.
        int total = 0;
        for (ChildPeriod period : periods) {
            period.assertPrepared();
            total += period.trackGroups.length;
        }
        TrackGroup[] groups = new TrackGroup[total];
        int index = 0;
        for (ChildPeriod period : audioMixingRunnable.periods) {
            period.assertPrepared();
            int count = period.trackGroups.length;
            int j = 0;
            while (j < count) {
                period.assertPrepared();
                groups[index] = period.trackGroups.get(j);
                j++;
                index++;
            }
        }
        // The merged groups are stored before onPrepared runs, so the callback can read them.
        audioMixingRunnable.trackGroups = new TrackGroupArray(groups);
        audioMixingRunnable.callback.onPrepared(audioMixingRunnable);
    }
    /**
     * Each call wraps the ConfigProvider target in an InstanceHolder and returns a new
     * ModuleLoader over it.
     */
    @Override
    public Object get() {
        InstanceHolder holder = InstanceHolder.of((ConfigProvider) this.target);
        return new ModuleLoader(holder);
    }
}
