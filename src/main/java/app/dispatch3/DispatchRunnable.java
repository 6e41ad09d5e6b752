/*
 * Bundles many unrelated deferred tasks into one Runnable type: each constructor records a kind
 * and a target, and run() switches on kind, casts the target to the type that task expects and
 * acts on it. The tasks range from client connection and sign-out handling, a measurement
 * background event and upload-manager startup, to UI work on drawers, menus and views, push token
 * auto-initialisation, wake lock timeout and cancellation handling, and moving a previous
 * crash-reporting session file. Apart from the target field no state is kept between runs; several
 * tasks take locks owned by their target to stay consistent with other threads touching it.
 */
package app.dispatch3;

import app.api.Client;
import app.async.ProgressListener;
import app.common.BaseClient;
import app.common.Checks;
import app.connection.ConnectionStatus;
import app.core3.BindParams;
import app.dispatch2.FrameWriter;
import app.dispatch2.PendingCompletion;
import app.dispatch2.StreamHandler;
import app.drawer.DragCallback;
import app.drawer.DrawerParams;
import app.graphics.ToggleDrawable;
import app.holder.ValueHolder;
import app.inject.PanelHost;
import app.market.MarketTask;
import app.measurement.AppMeasurementImpl;
import app.measurement.BackgroundEvent;
import app.measurement.DelayedRunnable;
import app.measurement.EngagementTracker;
import app.measurement.EventRecorder;
import app.measurement.Logger2;
import app.measurement.LongPreference;
import app.measurement.MeasurementManager;
import app.measurement.MeasurementSource;
import app.measurement.PreferencesStore;
import app.measurement.SessionComponent;
import app.measurement.UploadBatcher;
import app.measurement.UploadComponent;
import app.measurement.UploadDispatcher;
import app.measurement.UploadMonitor;
import app.measurement.UploadScheduler;
import app.measurement.UploadSettings;
import app.measurement.UploadState;
import app.measurement.UploadStore;
import app.menu.PanelMenu;
import app.options.StartupOptions;
import app.power.TimedWakeLock;
import app.pushcodes.PushErrorCode;
import app.pushkit.PushClient;
import app.signin.TaggedHolder;
import app.tasks.CancelListener;
import app.tasks.CancelListenerHolder;
import app.time.DefaultClock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.o0_2;
import androidx.leanback.widget.SearchBar;

import com.google.android.material.textfield.TextInputLayout;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.update.manager.HmsApkReallySizeManager;
import com.huawei.hms.update.manager.ThirdPartyMarketConfigManager;
import com.huawei.hms.update.ui.SilentUpdateWizard;
import com.huawei.hms.utils.Util;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.t0_2;
import io.sentry.cache.EnvelopeCache;
import io.sentry.cache.IEnvelopeCache;

import j$.util.Objects;

import java.io.File;
import java.nio.charset.Charset;

public final class DispatchRunnable implements Runnable {
    // Selects which task run() performs on the target.
    public final int kind;
    /**
     * Not final, so the no-argument constructor can leave it unset and a caller can assign it
     * before run().
     */
    public Object target;

    /**
     * Selects the push auto-init task, which reads target as a Context, so target must be assigned
     * before this runnable executes.
     */
    public DispatchRunnable() {
        this.kind = 14;
    }

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchRunnable(UploadDispatcher uploadDispatcher, boolean flag) {
        this.kind = 4;
        this.target = uploadDispatcher;
    }

    public DispatchRunnable(MeasurementManager measurementManager, StartupOptions options) {
        this.kind = 6;
        this.target = measurementManager;
    }

    public DispatchRunnable(ClientOwner owner, PendingTask pendingTask) {
        this.kind = 3;
        Objects.requireNonNull(owner);
        this.target = pendingTask;
    }

    /**
     * Rejects a null cache here, so the failure surfaces at construction instead of when the task
     * runs.
     */
    public DispatchRunnable(AppUpdateCache appUpdateCache) {
        this.kind = 2;
        Objects.requireNonNull(appUpdateCache);
        this.target = appUpdateCache;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ClientConnection) this.target).handleConnected();
                return;
            case 1:
                ClientConnection connection = (ClientConnection) ((TaggedHolder) this.target).target;
                Client client = connection.client;
                String name = client.getClass().getName();
                ((BaseClient) client).disconnect(name.concat(" disconnecting because it was signed out."));
                return;
            case 2:
                // Reports status code 4 with no further payload to the cache's listener.
                ConnectionStatus connectionStatus = new ConnectionStatus(4, null, null);
                ((AppUpdateCache) this.target).listener.onResult(connectionStatus);
                return;
            case 3:
                throw null;
            case 4:
                ((UploadDispatcher) this.target).manager.scheduleUploads();
                return;
            case 5:
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                ValueHolder valueHolder = backgroundEvent.holder;
                long wallTime = backgroundEvent.wallTime;
                long elapsedTime = backgroundEvent.elapsedTime;
                ((SessionComponent) valueHolder.value).checkOnWorkerThread();
                SessionComponent sessionComponent = (SessionComponent) valueHolder.value;
                EngagementTracker engagementTracker = sessionComponent.engagementTracker;
                AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) sessionComponent.host;
                Logger2 logger2 = appMeasurementImpl.logger;
                AppMeasurementImpl.checkLoggerReady(logger2);
                logger2.infoChannel.log("Application going to the background");
                PreferencesStore preferencesStore = appMeasurementImpl.preferences;
                AppMeasurementImpl.checkStoreReady(preferencesStore);
                // The background flag is stored before engagement and the event are recorded.
                preferencesStore.inBackground.set(true);
                Bundle bundle = new Bundle();
                // Unless the config skips it, the pending delayed engagement task is cancelled
                // first so it cannot fire after this point, and engagement is recorded up to
                // elapsedTime.
                if (!appMeasurementImpl.config.skipsBackgroundEngagement()) {
                    ((DelayedRunnable) engagementTracker.delayedTask).cancel();
                    engagementTracker.recordEngagement(elapsedTime, false, false);
                }
                EventRecorder eventRecorder = appMeasurementImpl.eventRecorder;
                AppMeasurementImpl.checkRecorderReady(eventRecorder);
                // Logs the "_ab" event with origin "auto" and an empty bundle, stamped with the
                // wall-clock time captured in the event.
                eventRecorder.logEvent(wallTime, bundle, "auto", "_ab");
                return;
            case 6:
                MeasurementManager manager = (MeasurementManager) this.target;
                // Must run on the scheduler thread; each component is created, initialized and
                // only then stored on the manager, in this fixed order.
                manager.scheduler().checkOnSchedulerThread();
                manager.uploadMonitor = new UploadMonitor(manager);
                UploadStore uploadStore = new UploadStore(manager);
                uploadStore.initialize();
                manager.store = uploadStore;
                UploadSettings settings = manager.settings();
                MeasurementSource source = manager.source;
                Checks.checkNotNull(source);
                settings.source = source;
                UploadState uploadState = new UploadState(manager);
                uploadState.initialize();
                manager.uploadState = uploadState;
                UploadBatcher batcher = new UploadBatcher(manager);
                batcher.initialize();
                manager.batcher = batcher;
                UploadComponent component = new UploadComponent(manager, 1);
                component.initialize();
                manager.component = component;
                UploadScheduler uploadScheduler = new UploadScheduler(manager);
                uploadScheduler.initialize();
                manager.uploadScheduler = uploadScheduler;
                manager.dispatcher = new UploadDispatcher(manager);
                // A count mismatch is logged as an error, but startup still continues and marks
                // the manager initialized.
                if (manager.componentsInitialized != manager.componentsExpected) {
                    manager.logger().errorChannel.logWithArgs("Not all upload components initialized", manager.componentsInitialized, manager.componentsExpected);
                }
                manager.initialized = true;
                manager.scheduler().checkOnSchedulerThread();
                UploadStore store = manager.store;
                MeasurementManager.checkInitialized(store);
                store.prepare();
                // The init time is written only while it is still 0, so a later run keeps the
                // earlier value.
                if (manager.uploadState.initTime.get() == 0) {
                    LongPreference initTime = manager.uploadState.initTime;
                    ((DefaultClock) manager.clock()).getClass();
                    initTime.set(System.currentTimeMillis());
                }
                // Scheduling happens last, after the store is prepared and the init time is set.
                manager.scheduleUploads();
                return;
            case 7:
                try {
                    // Wrapped so that two known failures are ignored while every other exception
                    // still propagates.
                    ComponentActivity.access$001((ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException e) {
                    // Only this exact message is swallowed; any other IllegalStateException is
                    // rethrown.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                } catch (NullPointerException e2) {
                    // Same rule for NullPointerException: an exact message match is ignored, and
                    // any other message, including a null one, is rethrown.
                    if (TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e2;
                }
            case 8:
                androidx.fragment.app.o_2 fragment = (androidx.fragment.app.o_2) this.target;
                fragment.t0.onDismiss(fragment.B0);
                return;
            case 9:
                androidx.fragment.app.u_2 host = (androidx.fragment.app.u_2) this.target;
                if (host.H != null) {
                    host.d().getClass();
                }
                return;
            case 10:
                ((o0_2) this.target).y(true);
                return;
            case 11:
                ((androidx.leanback.widget.p_2) this.target).D0();
                return;
            case 12:
                SearchBar searchBar = (SearchBar) ((androidx.leanback.widget.f0_2) this.target).b;
                searchBar.j = true;
                searchBar.b.requestFocus();
                return;
            case 13:
                androidx.lifecycle.a0_2 data = (androidx.lifecycle.a0_2) this.target;
                Object obj = null;
                // Reads f and resets it to k inside one block synchronized on a, so nothing
                // written by code that also locks a can slip in between; i is then called with the
                // taken value outside the lock.
                synchronized (data.a) {
                    obj = ((androidx.lifecycle.a0_2) this.target).f;
                    ((androidx.lifecycle.a0_2) this.target).f = androidx.lifecycle.a0_2.k;
                }
                ((androidx.lifecycle.a0_2) this.target).i(obj);
                return;
            case 14:
                Context context = (Context) this.target;
                try {
                    PushErrorCode pushErrorCode = PushErrorCode.SUCCESS;
                    String token = null;
                    int errorCode = 0;
                    // A failed token request does not stop the task: the token stays null, the
                    // status code is kept, and the new_token message is still sent with them.
                    try {
                        PushClient pushClient = PushClient.getInstance(context);
                        Util.getAppId(context);
                        token = pushClient.getToken();
                        HMSLog.i("AutoInit", "Push init succeed");
                        // A successful call that yields a null or empty token ends the task with
                        // nothing sent.
                        if (TextUtils.isEmpty(token)) {
                            return;
                        }
                    } catch (ApiException e3) {
                        errorCode = e3.getStatusCode();
                        HMSLog.e("AutoInit", "new Push init failed");
                    }
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData
                        // to be filled in.
                        Bundle metaData = packageManager.getApplicationInfo(context.getPackageName(), 128).metaData;
                        // The message goes out only when the app declares the push service name in
                        // its manifest meta-data.
                        if (metaData == null || metaData.getString("com.huawei.hms.client.service.name:push") == null) {
                            HMSLog.i("AutoInit", "push kit sdk not exists");
                        } else {
                            Intent intent = new Intent("com.huawei.push.action.MESSAGING_EVENT");
                            // Restricts the intent to this app's own package, so it resolves only
                            // to its own components.
                            intent.setPackage(context.getPackageName());
                            Bundle messageBundle = new Bundle();
                            messageBundle.putString("message_type", "new_token");
                            messageBundle.putString("device_token", token);
                            // E.g. on success with token "t1" the bundle holds new_token, "t1" and
                            // error 0; after an ApiException it holds a null token and that
                            // exception's status code.
                            messageBundle.putInt("error", errorCode);
                            BindParams bindParams = new BindParams(29);
                            bindParams.second = null;
                            if (!bindParams.bindRemoteService(context, messageBundle, intent)) {
                                HMSLog.e("AutoInit", "start service failed");
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                        HMSLog.i("AutoInit", "push kit sdk not exists");
                    }
                    return;
                } catch (Exception e4) {
                    HMSLog.e("AutoInit", "Push init failed", e4);
                    return;
                }
            case 15:
                DragCallback dragCallback = (DragCallback) this.target;
                DrawerLayout drawerLayout = dragCallback.drawer;
                int edgeSize = dragCallback.dragHelper.edgeSize;
                int gravity = dragCallback.gravity;
                // Gravity 3 and 5 are Gravity.LEFT and Gravity.RIGHT.
                boolean isLeft = gravity == 3;
                View drawerView;
                int targetLeft;
                if (isLeft) {
                    drawerView = drawerLayout.f(3);
                    // A left drawer peeks at x = edgeSize - width: width 300 and edgeSize 20 give
                    // -280, leaving 20 px on screen.
                    targetLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.f(5);
                    // A right drawer peeks at parentWidth - edgeSize: a 1080 px layout with
                    // edgeSize 20 puts the drawer's left edge at 1060.
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Slides only when the drawer is hidden further than the peek position and i
                // returns 0 for it; a drawer already at or past the peek position is left alone.
                if (drawerView != null
                        && ((isLeft && drawerView.getLeft() < targetLeft) || (!isLeft && drawerView.getLeft() > targetLeft))
                        && drawerLayout.i(drawerView) == 0) {
                    DrawerParams params = (DrawerParams) drawerView.getLayoutParams();
                    dragCallback.dragHelper.slideViewTo(drawerView, targetLeft, drawerView.getTop());
                    params.isPeeking = true;
                    drawerLayout.invalidate();
                    View otherDrawer = drawerLayout.f(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.c(otherDrawer, true);
                    }
                    if (!drawerLayout.r) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is MotionEvent.ACTION_CANCEL, sent to every child so touches
                        // already in progress under the drawer are cancelled.
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        // While r stays true, later peeks skip sending the cancel event again.
                        drawerLayout.r = true;
                    }
                }
                return;
            case 16:
                com.bumptech.glide.o_2 requestManager = (com.bumptech.glide.o_2) this.target;
                requestManager.c.b(requestManager);
                return;
            case 17:
                HMSLog.e("HmsApkReallySizeManager", "<CheckTimeoutRunnable> get apk size timeout");
                String invalidSize = HmsApkReallySizeManager.INVALID_SIZE;
                ((HmsApkReallySizeManager) this.target).b("");
                return;
            case 18:
                HMSLog.e("ThirdPartyMarketConfigManager", "<TimeoutRunnable> download timeout");
                ThirdPartyMarketConfigManager thirdPartyMarketConfigManager = (ThirdPartyMarketConfigManager) this.target;
                // The timeout is handed off by posting a kind-15 MarketTask to d.
                thirdPartyMarketConfigManager.d.post(new MarketTask(15, thirdPartyMarketConfigManager, null, false));
                return;
            case 19:
                ((SilentUpdateWizard) this.target).i(14);
                return;
            case 20:
                releaseWakeLock();
                return;
            case 21:
                cancelTask();
                return;
            case 22:
                ((PendingCompletion) this.target).complete();
                return;
            case 23:
                ProgressListener progressListener = ((StreamHandler) this.target).progressListener;
                // A stream without a progress listener ends silently.
                if (progressListener != null) {
                    progressListener.notifyEnd();
                    return;
                }
                return;
            case 24:
                try {
                    ((com.bumptech.glide.manager.t_2) this.target).o();
                    return;
                } catch (Exception unused2) {
                    // Any exception from o() is logged and swallowed, so it never reaches the
                    // thread running this task.
                    Log.i("NIO", "Selector Exception? L Preview?");
                    return;
                }
            case 25:
                ((FrameWriter) this.target).end();
                return;
            case 26:
                PanelHost panelHost = (PanelHost) this.target;
                Window.Callback callback = panelHost.windowCallback;
                Menu menu = panelHost.getMenu();
                // A menu that is not a PanelMenu is rebuilt without suspending updates.
                PanelMenu panelMenu = menu instanceof PanelMenu ? (PanelMenu) menu : null;
                if (panelMenu != null) {
                    // Updates are suspended so the clear and rebuild below do not refresh the menu
                    // item by item; the finally block resumes them even if a callback throws.
                    panelMenu.suspendUpdates();
                }
                try {
                    menu.clear();
                    // Feature id 0 is Window.FEATURE_OPTIONS_PANEL; if the callback declines to
                    // create or prepare it, the menu is left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (panelMenu != null) {
                        panelMenu.resumeUpdates();
                    }
                }
            case 27:
                ToggleDrawable drawable = (ToggleDrawable) this.target;
                drawable.applyState(true);
                // invalidateSelf requests a redraw so the newly applied state becomes visible.
                drawable.invalidateSelf();
                return;
            case 28:
                View view = ((TextInputLayout) this.target).c.g_2;
                view.performClick();
                // Clicks the view, then skips any drawable state animation so it shows its final
                // state at once.
                view.jumpDrawablesToCurrentState();
                return;
            default:
                SentryOptions sentryOptions = (SentryOptions) this.target;
                String cacheDirPath = sentryOptions.getCacheDirPath();
                // Bails out in order: no cache dir first, then tracking disabled, each logged at
                // its own level.
                if (cacheDirPath == null) {
                    sentryOptions.getLogger().n(SentryLevel.INFO, "Cache dir is not set, not moving the previous session.");
                    return;
                } else if (!sentryOptions.isEnableAutoSessionTracking()) {
                    sentryOptions.getLogger().n(SentryLevel.DEBUG, "Session tracking is disabled, bailing from previous session mover.");
                    return;
                } else {
                    IEnvelopeCache envelopeDiskCache = sentryOptions.getEnvelopeDiskCache();
                    // Only an EnvelopeCache is acted on; any other cache type ends the task
                    // silently.
                    if (envelopeDiskCache instanceof EnvelopeCache) {
                        Charset charset = EnvelopeCache.i;
                        // Both files are resolved inside the cache dir, and the pair is passed to
                        // h, current session first.
                        File file = new File(cacheDirPath, "session.json");
                        File previousFile = new File(cacheDirPath, "previous_session.json");
                        EnvelopeCache envelopeCache = (EnvelopeCache) envelopeDiskCache;
                        envelopeCache.h(file, previousFile);
                        envelopeCache.e.countDown();
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Runs when a wake lock's timeout fires; the check and release happen under the lock's own
     * monitor, so they cannot interleave with other code that takes the same monitor.
     */
    private final void releaseWakeLock() {
        TimedWakeLock wakeLock = (TimedWakeLock) this.target;
        synchronized (wakeLock.lock) {
            if (wakeLock.isHeld()) {
                t0_2.d("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                wakeLock.releaseInternal();
                // If one release leaves it still held, the count is forced to 1 so releaseOnce
                // performs the final release.
                if (wakeLock.isHeld()) {
                    wakeLock.acquireCount = 1;
                    wakeLock.releaseOnce();
                }
            }
        }
    }

    /**
     * Reads and calls the listener under holder.lock, so code that changes the listener under the
     * same lock cannot interleave with it; a null listener means nothing is notified.
     */
    private final void cancelTask() {
        CancelListenerHolder holder = (CancelListenerHolder) this.target;
        synchronized (holder.lock) {
            CancelListener listener = (CancelListener) holder.listener;
            if (listener != null) {
                listener.onCanceled();
            }
        }
    }
}
