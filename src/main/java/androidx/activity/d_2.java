/*
 * Bundles many small deferred actions into one Runnable. The int kind chosen at construction picks
 * which branch run() takes, and the Object target is cast to the type that branch expects. Callers
 * hand instances to handlers, executors and frame callbacks, and a kind only works when it is
 * paired with a target of the matching type. Most branches make a single call on the target. The
 * longer ones load an emoji font and report the outcome to a callback, step spring animations by
 * one frame and post the scheduler's next frame task, or recreate an activity through reflection
 * on older platform levels.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;

import androidx.lifecycle.ProcessLifecycleOwner;

import animation.FramePoster;
import animation.FrameScheduler;
import animation.MotionState;
import animation.Spring;
import animation.SpringMotion;

import audio.AudioServices;

import calls.Operation;

import app.main.CollectionsPresenter;
import collections.CollectionsRefresh;

import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.h5_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.serial.DelegatingCallback;

import dispatch.EventCall;
import dispatch.EventDispatcher;
import dispatch.EventTime;

import drag.DragHelper;

import dropdown.ClearTextDelegate;
import dropdown.DropdownDelegate;

import factory.TypefaceFactory;

import fontload.FontLoader;

import fonts.FontEntry;

import futures.Completion;
import future.CompletionListener;
import futures.ResultSink;

import holder.LazyInitializer;

import hooks.CallbackSource;

import io.appmetrica.analytics.impl.e2_2;
import io.appmetrica.analytics.impl.u1_2;
import io.sentry.c4_2;
import io.sentry.k5_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import maps.KeyedMap;

import media.AudioSessionState;

import app.log.AppLog;

import observe.ObservableUtils;

import platform.SessionMonitor;
import platform.SessionState;

import posting.PostedTask;

import recreate.RecreateHelper;
import recreate.RecreationCallbacks;

import registry.CallbackRegistry;

import router.RouteEvents;

import scheduling.PurgeTask;

import storage.FileMapper;

import streams.StreamUtil;

import tasks.DeliveredMessage;
import tasks.PlayerCore;
import tasks.PlayerFault;
import tasks.PlayerInternals;

import tracing.TraceSupport;

import typefaces.Typefaces;

import util.LoopingHandler;
import util.MediaLog;
import util.MediaUtil;
import util.SessionIdUpdate;

import work.PendingAction;

/** Runnable that performs one of several actions, selected by the kind given at construction. */
public final class d_2 implements Runnable {
  /**
   * Selects the branch of run(). Kinds 0 to 28 have their own cases, and every other value,
   * including the 29 set by the Sentry constructor, falls to the default branch.
   */
  public final int a_4;
  /**
   * Target of the action. run() casts it to the type the chosen kind expects, so a mismatched pair
   * fails with ClassCastException only when the task runs.
   */
  public final Object b;

  /**
   * General constructor. Nothing checks the pairing here, so the caller must match kind with a
   * target of the right type.
   */
  public d_2(int kind, Object target) {
    a_4 = kind;
    b = target;
  }

  // Delivers a queued message to its target and always marks it as processed afterwards.
  private final void a() {
    // Delivers the message on whatever thread runs this task. markAsProcessed(true) sits in a
    // finally block, so the message is marked processed even if handleMessage throws, and the
    // exception still propagates.
    DeliveredMessage message = (DeliveredMessage) this.b;
    try {
      if (false) {
        throw (PlayerFault) null;
      }
      synchronized (message) {}
      try {
        message.target.handleMessage(message.type, message.payload);
      } finally {
        message.markAsProcessed(true);
      }
      return;
    } catch (PlayerFault fault) {
      MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", fault);
      throw new RuntimeException(fault);
    }
  }

  @Override
  public final void run() {
    int kind = this.a_4;
    // Shared loop counter, used by kinds 27 and 28.
    int index = 0;
    switch (kind) {
      // Kind 0 asks the activity to rebuild its options menu.
      case 0:
        ((ComponentActivity) this.b).invalidateMenu();
        return;
      case 1:
        {
          // Kind 1 runs the stored Runnable at most once. The field is cleared after the run, so a
          // second run of this task does nothing; if the Runnable throws, the field stays set.
          m_2 holder = (m_2) this.b;
          Runnable runnable = holder.b;
          if (runnable != null) {
            runnable.run();
            holder.b = null;
          }
          return;
        }
      case 2:
        n_2.a((n_2) this.b);
        return;
      case 3:
        {
          // Kind 3 fetches an emoji font, builds a Typeface and a metadata repo from it, and
          // reports onLoaded or onFailed to the callback in h. Both outcomes end with loader.a().
          androidx.emoji2.text.r_2 loader = (androidx.emoji2.text.r_2) this.b;
          Object lock;
          lock = loader.d;
          // With no callback set there is nothing to report to, so the whole load is skipped.
          synchronized (lock) {
            if (loader.h == null) {
              return;
            }
          }
          Throwable error;
          // The labelled blocks route errors. A break from traced ends the open trace section
          // before the error joins the failure path, and a break from failure goes straight to
          // onFailed.
          failure: {
            Throwable traceError;
            traced: {
              FontEntry font;
              Context context;
              FontEntry[] entries;
              try {
                font = loader.d();
                int resultCode = font.resultCode;
                if (resultCode == 2) {
                  Object retryLock;
                  retryLock = loader.d;
                  synchronized (retryLock) {}
                }
                // Any result code other than 0 fails the load; for example, code 2 produces the
                // message "fetchFonts result is not OK. (2)".
                if (resultCode != 0) {
                  throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                }
                try {
                  Method isEnabledMethod = TraceSupport.isEnabledMethod;
                  Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                  FontLoader fontLoader = loader.c;
                  context = loader.a;
                  fontLoader.getClass();
                  entries = new FontEntry[]{font};
                  TypefaceFactory typefaceFactory = Typefaces.factory;
                  com.bumptech.glide.d_2.h("TypefaceCompat.createFromFontInfo");
                } catch (Throwable t) {
                  traceError = t;
                  break traced;
                }
              } catch (Throwable t) {
                error = t;
                break failure;
              }
              Typeface typeface;
              try {
                typeface = Typefaces.factory.create(context, entries, 0);
              } catch (Throwable t) {
                try {
                  Trace.endSection();
                  throw t;
                } catch (Throwable t2) {
                  traceError = t2;
                  break traced;
                }
              }
              LazyInitializer repo;
              try {
                Trace.endSection();
                // The font file is memory-mapped so its metadata can be parsed. A null buffer or a
                // null typeface both count as a failed open.
                MappedByteBuffer buffer = FileMapper.map(loader.a, font.uri);
                if (buffer == null || typeface == null) {
                  throw new RuntimeException("Unable to open file.");
                }
                try {
                  Trace.beginSection("EmojiCompat.MetadataRepo.create");
                  repo = new LazyInitializer(typeface, AppLog.parseMp4Track(buffer));
                } catch (Throwable t) {
                  Method isEnabledMethod = TraceSupport.isEnabledMethod;
                  Trace.endSection();
                  throw t;
                }
                Trace.endSection();
              } catch (Throwable t) {
                traceError = t;
                break traced;
              }
              try {
                Trace.endSection();
                // The callback is read and invoked under the same lock used for the earlier null
                // check, so this cannot interleave with other code holding loader.d.
                synchronized (loader.d) {
                  ObservableUtils callback = loader.h;
                  if (callback != null) {
                    callback.onLoaded(repo);
                  }
                }
                loader.a();
                return;
              } catch (Throwable t) {
                error = t;
                break failure;
              }
            }
            try {
              Method isEnabledMethod = TraceSupport.isEnabledMethod;
              Trace.endSection();
              throw traceError;
            } catch (Throwable t) {
              error = t;
            }
          }
          // Every failure ends here as onFailed with the thrown error, including a bad result
          // code, a failed file map and a parse error.
          synchronized (loader.d) {
            ObservableUtils callback = loader.h;
            if (callback != null) {
              callback.onFailed(error);
            }
          }
          loader.a();
          return;
        }
      case 4:
        {
          // Kind 4 moves the process lifecycle to paused and then to stopped when the owner's
          // counters allow it.
          ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.b;
          androidx.lifecycle.w_2 lifecycleRegistry = owner.f;
          ProcessLifecycleOwner instance = ProcessLifecycleOwner.i;
          // When b is zero, c is set and ON_PAUSE is dispatched.
          if (owner.b == 0) {
            owner.c = true;
            lifecycleRegistry.e(androidx.lifecycle.m_2.ON_PAUSE);
          }
          // ON_STOP needs a to be zero and c to be set, so a stop is only dispatched after a pause
          // from this run or an earlier one. d records that the stop was sent.
          if (owner.a == 0 && owner.c) {
            lifecycleRegistry.e(androidx.lifecycle.m_2.ON_STOP);
            owner.d = true;
          }
          return;
        }
      case 5:
        {
          // Kind 5 obtains a fresh audio session id from the system and posts it to the session
          // state's handler.
          PlayerCore player = (PlayerCore) this.b;
          AudioSessionState state = player.sessionState;
          Context context = player.context;
          int apiLevel = MediaUtil.apiLevel;
          int generateAudioSessionId = AudioServices.getManager(context).generateAudioSessionId();
          // A return of -1 from generateAudioSessionId is stored as 0. Any other id is stored
          // unchanged before being wrapped in the update.
          Integer sessionId = (Integer) (state.audioSessionId = generateAudioSessionId == -1 ? 0 : generateAudioSessionId);
          SessionIdUpdate update = new SessionIdUpdate(state, sessionId, 0);
          LoopingHandler loopingHandler = (LoopingHandler) state.handler;
          // The update is posted only while the handler's looper thread is alive, so nothing is
          // queued to a thread that has ended.
          if (loopingHandler.handler.getLooper().getThread().isAlive()) {
            loopingHandler.post(update);
          }
          return;
        }
      // Kind 6 is built by the player constructor below.
      case 6:
        a();
        return;
      // Kind 7 closes the byte stream through StreamUtil.close, and kind 8 performs the pending
      // action.
      case 7:
        StreamUtil.close((ByteArrayInputStream) this.b);
        return;
      case 8:
        ((PendingAction) this.b).perform();
        return;
      case 9:
        {
          // Kind 9 recreates the activity, unless the activity is already finishing.
          Activity activity = (Activity) this.b;
          if (!activity.isFinishing()) {
            Handler mainHandler = RecreateHelper.mainHandler;
            Method relaunchMethod = RecreateHelper.relaunchMethod;
            int sdk = Build.VERSION.SDK_INT;
            // From API 28 on, the platform recreate() is used directly.
            if (sdk >= 28) {
              activity.recreate();
            } else {
              // Before API 28, relaunch through reflection when the hooks are available.
              if ((sdk != 26 && sdk != 27 || relaunchMethod != null) && (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null)) {
                // The check above needs relaunchMethod on API 26 and 27, and at least one of the
                // two stop hooks on every level below 28. When it fails, plain recreate() runs.
                try {
                  Object token = RecreateHelper.tokenField.get(activity);
                  // A null token or a null owner leaves the reflection path and falls through to
                  // plain recreate() below.
                  if (token != null) {
                    Object owner = RecreateHelper.ownerField.get(activity);
                    if (owner != null) {
                      Application application = activity.getApplication();
                      // Lifecycle callbacks are registered on the application, and a task carrying
                      // the token is posted to the main handler, before the relaunch starts.
                      RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                      application.registerActivityLifecycleCallbacks(callbacks);
                      mainHandler.post(new PostedTask(callbacks, 17, token));
                      // relaunch is 1 only on API 26 and 27. For example, on API 25 it is 0, and
                      // activity.recreate() is called instead of the reflective method.
                      int relaunch = sdk != 26 && sdk != 27 ? 0 : 1;
                      try {
                        if (relaunch != 0) {
                          Integer zero = 0;
                          // The reflective relaunch takes nine arguments: the token, then nulls, a
                          // 0 and false values in the positions below.
                          Object[] arguments = new Object[9];
                          arguments[0] = token;
                          arguments[1] = null;
                          arguments[2] = null;
                          arguments[3] = zero;
                          Boolean no = Boolean.FALSE;
                          arguments[4] = no;
                          arguments[5] = null;
                          arguments[6] = null;
                          arguments[7] = no;
                          arguments[8] = no;
                          relaunchMethod.invoke(owner, arguments);
                        } else {
                          activity.recreate();
                        }
                      } finally {
                        // This post sits in finally, so the second task carrying the application
                        // and callbacks is queued even when the relaunch throws.
                        mainHandler.post(new PostedTask(application, 18, callbacks));
                      }
                      return;
                    }
                  }
                } catch (Throwable e) {}
              }
              activity.recreate();
            }
          }
          return;
        }
      case 10:
        {
          // Kind 10 advances every running spring by one frame, drops the finished ones and posts
          // the next frame while any remain.
          FrameScheduler scheduler = (FrameScheduler) ((FrameScheduler) this.b).provider.scheduler;
          long uptimeMillis = SystemClock.uptimeMillis();
          ArrayList animations = scheduler.animations;
          // frameTime gates the start delays, while uptimeMillis, read just above, is the
          // timestamp stored in each motion.
          long frameTime = SystemClock.uptimeMillis();
          // Finished motions are replaced by null instead of being removed, so indices stay valid
          // during this loop. The nulls are compacted afterwards.
          for (int i = 0; i < animations.size(); i++) {
            SpringMotion motion = (SpringMotion) animations.get(i);
            if (motion != null) {
              KeyedMap startDelays = scheduler.startDelays;
              Long delay = (Long) startDelays.get(motion);
              if (delay != null) {
                // A motion whose delay time is at or after frameTime is skipped for this frame.
                // Once that time has passed, the delay entry is removed and the motion runs.
                if (delay >= frameTime) {
                  continue;
                }
                startDelays.remove(motion);
              }
              long lastFrameTime = motion.lastFrameTime;
              // On its first frame a motion only records the time and applies its current value,
              // so the next frame has a real elapsed time to work with.
              if (lastFrameTime == 0L) {
                motion.lastFrameTime = uptimeMillis;
                motion.applyValue(motion.value);
              } else {
                motion.lastFrameTime = uptimeMillis;
                float timeScale = SpringMotion.scheduler().timeScale;
                // Elapsed time is divided by the time scale. For example, 1016 minus 1000 gives 16
                // at scale 1 and 32 at scale 0.5, and a scale of 0 gives 2147483647.
                long deltaTime = timeScale == 0.0F ? 2147483647L : (long) ((uptimeMillis - lastFrameTime) / timeScale);
                int finished;
                // An end request jumps straight to the final position and finishes the motion,
                // taking any pending position as the new final position first.
                if (motion.endRequested) {
                  float pendingPosition = motion.pendingPosition;
                  if (pendingPosition != Float.MAX_VALUE) {
                    motion.spring.finalPosition = pendingPosition;
                    motion.pendingPosition = Float.MAX_VALUE;
                  }
                  motion.value = (float) motion.spring.finalPosition;
                  motion.velocity = 0.0F;
                  motion.endRequested = false;
                  finished = 1;
                } else {
                  // A pending final position splits the frame: half the time steps toward the old
                  // target, then the other half toward the new one. A delta of 17 gives two steps
                  // of 8.
                  if (motion.pendingPosition != Float.MAX_VALUE) {
                    Spring spring = motion.spring;
                    double value = motion.value;
                    double velocity = motion.velocity;
                    long halfDelta = deltaTime / 2L;
                    MotionState half = spring.step(value, velocity, halfDelta);
                    Spring updated = motion.spring;
                    updated.finalPosition = motion.pendingPosition;
                    motion.pendingPosition = Float.MAX_VALUE;
                    MotionState result = updated.step(half.value, half.velocity, halfDelta);
                    motion.value = result.value;
                    motion.velocity = result.velocity;
                  } else {
                    MotionState result = motion.spring.step(motion.value, motion.velocity, deltaTime);
                    motion.value = result.value;
                    motion.velocity = result.velocity;
                  }
                  // The value is clamped to plus or minus Float.MAX_VALUE before the threshold
                  // test.
                  float clamped = motion.value = Math.min(motion.value = Math.max(motion.value, -3.4028235E38F), Float.MAX_VALUE);
                  float velocity = motion.velocity;
                  Spring spring = motion.spring;
                  spring.getClass();
                  // The motion settles only when both its speed and its distance to the final
                  // position are under their thresholds. It then snaps to the final position with
                  // zero velocity.
                  if (!(Math.abs(velocity) < spring.velocityThreshold) || !(Math.abs(clamped - (float) spring.finalPosition) < spring.valueThreshold)) {
                    finished = 0;
                  } else {
                    motion.value = (float) motion.spring.finalPosition;
                    motion.velocity = 0.0F;
                    finished = 1;
                  }
                }
                motion.applyValue(motion.value = Math.max(motion.value = Math.min(motion.value, Float.MAX_VALUE), -3.4028235E38F));
                // Ending a motion clears its running and started flags and its frame time, removes
                // any start delay, and nulls its slot in the scheduler's list, marking that list
                // dirty.
                if (finished != 0) {
                  ArrayList endListeners = motion.endListeners;
                  motion.running = false;
                  FrameScheduler current = SpringMotion.scheduler();
                  current.startDelays.remove(motion);
                  ArrayList active = current.animations;
                  int indexOf = active.indexOf(motion);
                  if (indexOf >= 0) {
                    active.set(indexOf, null);
                    current.listDirty = true;
                  }
                  motion.lastFrameTime = 0L;
                  motion.started = false;
                  for (int j = 0; j < endListeners.size(); j++) {
                    if (endListeners.get(j) != null) {
                      throw h5_2.h(endListeners, j);
                    }
                  }
                  // Null listener slots are removed from the back, so the indices still to be
                  // scanned do not shift.
                  for (int j = endListeners.size() - 1; j >= 0; j--) {
                    if (endListeners.get(j) == null) {
                      endListeners.remove(j);
                    }
                  }
                }
              }
            }
          }
          // Compaction runs at most once per frame, scanning from the end, and only when some
          // motion was nulled.
          if (scheduler.listDirty) {
            for (int i = animations.size() - 1; i >= 0; i--) {
              if (animations.get(i) == null) {
                animations.remove(i);
              }
            }
            // On API 33 and above, the scale listener is unregistered once the list is empty.
            if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
              scheduler.scaleListener.unregister();
            }
            scheduler.listDirty = false;
          }
          // The next frame callback is posted only while animations remain, so the loop stops by
          // itself when all of them have finished.
          if (animations.size() > 0) {
            f3_2 frameSource = scheduler.frameSource;
            d_2 frameTask = scheduler.frameTask;
            ((Choreographer) frameSource.b).postFrameCallback(new FramePoster(frameTask, 0));
          }
          return;
        }
      case 11:
        {
          // Kind 11 sends event 1028 stamped with the current event time, then releases the
          // listeners. The send comes first so the listeners still receive it.
          EventDispatcher dispatcher = (EventDispatcher) this.b;
          EventTime eventTime = dispatcher.currentEventTime();
          dispatcher.send(eventTime, 1028, new EventCall(eventTime, 5));
          dispatcher.listeners.release();
          return;
        }
      case 12:
        ((RouteEvents) this.b).dispatch(-1, new EventCall(25));
        return;
      case 13:
        {
          SessionMonitor monitor = (SessionMonitor) this.b;
          // Kind 13: once idleMillis reaches 300000, the session state is flagged stale and the
          // idle count restarts from 0. Below that value nothing changes.
          if (monitor.idleMillis >= 300000L) {
            ((SessionState) monitor.stateRef.value).stale = true;
            monitor.idleMillis = 0L;
          }
          return;
        }
      case 14:
        {
          // Kind 14 registers, on the initializer's callback source, a DelegatingCallback of kind
          // 15 that wraps the initializer.
          LazyInitializer initializer = (LazyInitializer) this.b;
          CallbackSource source = (CallbackSource) initializer.callbacks;
          DelegatingCallback callback = new DelegatingCallback(15, initializer);
          ((CallbackRegistry) source).register(callback);
          return;
        }
      case 15:
        {
          // Kind 15 clears the pending flag first. It then keeps settling if the drag helper is
          // mid-settle, or else applies the target state when h is 2; otherwise nothing more
          // happens.
          Operation operation = (Operation) this.b;
          operation.pending = false;
          SideSheetBehavior behavior = (SideSheetBehavior) operation.behavior;
          DragHelper dragHelper = behavior.i;
          if (dragHelper != null && dragHelper.isSettling()) {
            operation.settle(operation.targetState);
          } else if (behavior.h == 2) {
            behavior.x(operation.targetState);
          }
          return;
        }
      case 16:
        {
          CollectionsPresenter presenter = (CollectionsPresenter) this.b;
          new CollectionsRefresh(presenter, false).start();
          return;
        }
      case 17:
        ((ClearTextDelegate) this.b).animateIcon(true);
        return;
      case 18:
        {
          // Kind 18 updates the icon from the current popup state, then stores that state on the
          // delegate.
          DropdownDelegate delegate = (DropdownDelegate) this.b;
          boolean popupShowing = delegate.autoComplete.isPopupShowing();
          delegate.updateIcon(popupShowing);
          delegate.popupShowing = popupShowing;
          return;
        }
      case 19:
        ((TextInputLayout) this.b).e.requestLayout();
        return;
      case 20:
        {
          // Kind 20: the done flag keeps the listener from firing more than once. The completion
          // is removed from its owner's pending collection before done is set.
          Completion completion = (Completion) this.b;
          if (!completion.done) {
            CompletionListener listener = completion.listener;
            if (listener != null) {
              listener.onComplete(completion.value);
            }
            completion.owner.pending.remove(completion);
            completion.done = true;
          }
          return;
        }
      case 21:
        ((ResultSink) this.b).accept(null);
        return;
      case 22:
        ((io.appmetrica.analytics.impl.e_2) this.b).a();
        return;
      case 23:
        e2_2.a((e2_2) this.b);
        return;
      case 24:
        ((u1_2) this.b).e();
        return;
      case 25:
        u1_2.a((Object[]) this.b);
        return;
      case 26:
        ((io.appmetrica.analytics.impl.y0_2) this.b).o();
        return;
      case 27:
        {
          // Kind 27: listFiles returns null when the path is not a readable directory, and in that
          // case nothing happens.
          File[] files = ((File) this.b).listFiles();
          if (files != null) {
            int length = files.length;
            for (; index < length; index++) {
              File file = files[index];
              // A file qualifies when its last-modified time is more than five minutes before
              // c4_2.f. For example, with c4_2.f at 600000, files modified before 300000 are
              // passed on.
              if (file.lastModified() < c4_2.f - TimeUnit.MINUTES.toMillis(5L)) {
                com.bumptech.glide.c_2.l(file);
              }
            }
          }
          return;
        }
      case 28:
        {
          LazyInitializer initializer = (LazyInitializer) this.b;
          ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) initializer.executor;
          try {
            // Schedules and immediately cancels long-delayed tasks, then purges them from the queue.
            for (; index < 40; index++) {
              executor.schedule((PurgeTask) initializer.task, 365L, TimeUnit.DAYS).cancel(true);
            }
            executor.purge();
          } catch (RejectedExecutionException e) {}
          return;
        }
      default:
        {
          // The default branch covers kind 29 from the Sentry constructor and any unlisted kind.
          // It records the current uptime in h and sets i back to false.
          io.sentry.android.core.a_2 integration = (io.sentry.android.core.a_2) this.b;
          integration.h = SystemClock.uptimeMillis();
          integration.i.set(false);
          return;
        }
    }
  }

  /**
   * Kind 6 constructor. It stores only the message, which a() delivers.
   */
  public d_2(PlayerInternals player, DeliveredMessage message) {
    a_4 = 6;
    this.b = message;
  }

  /**
   * Kind 29 constructor. It stores only the integration, so run() takes the default branch.
   */
  public d_2(io.sentry.android.core.a_2 integration, k5_2 options) {
    a_4 = 29;
    this.b = integration;
  }
}
