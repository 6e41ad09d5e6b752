/*
 * Packs several deferred actions into one Runnable. The kind in a selects the branch of run(), b
 * carries an int argument, and c and d hold objects whose types depend on that kind. The
 * constructors fill the fields in different orders, and the two typed ones fix the kind at 4 and
 * 5. The branches deliver activity results, report intent-sender failures, forward media route
 * updates, start a timed remote call, report completed modules and adjust views.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import api.ApiClient;

import assetpack.CacheStore;

import async.CallbackExecutor;
import async.CallbackExecutors;
import async.PendingResult;
import async.ResultSource;

import calls.Operation;
import calls.OperationBuilder;

import com.google.android.gms.internal.cast.h8_2;
import com.google.android.gms.internal.cast.i0_2;
import com.google.android.gms.internal.cast.j0;
import com.google.android.gms.internal.cast.k0_2;
import com.google.android.gms.internal.cast.l3_2;
import com.google.android.gms.internal.cast.m2_2;
import com.google.android.gms.internal.cast.n0_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import failures.PackException;

import java.io.Serializable;

import router.Route;

import lottie.network.TypedWrapper;

public final class h_2 implements Runnable {
  public final int a;
  public final Object c;
  public final int b;
  public final Object d;

  public h_2(i_2 registry, int argument, Object target, int kind) {
    a = kind;
    c = registry;
    b = argument;
    d = target;
  }

  // Starts a remote call with a timeout and hands its result to the session on success.
  private final void a() {
    m2_2 session = (m2_2) this.d;
    l3_2 source = (l3_2) this.c;
    int argument = b;
    k0_2 client = session.h;
    if (client == null) {
      return;
    }
    CallbackExecutor executor;
    PendingResult result;
    // The request, its two listeners and the timeout are all set up under the client's lock. Only
    // the session's completion is attached after the lock is released.
    synchronized (client) {
      ResultSource resultSource = new ResultSource();
      ApiClient api = client.a;
      api.getClass();
      OperationBuilder builder = Operation.builder();
      builder.remoteCall = new h8_2(4, api);
      builder.methodKey = 4501;
      PendingResult call = api.execute(0, builder.build());
      i0_2 listener = new i0_2(resultSource);
      call.getClass();
      executor = CallbackExecutors.DEFAULT;
      call.onSuccess(executor, listener);
      call.onFailure(executor, new i0_2(resultSource));
      j0 timeout = new j0(0, resultSource);
      // client.b is multiplied by 1000 for postDelayed; for example, 5 schedules the timeout 5000
      // ms later.
      long delay = client.b * 1000L;
      client.c.postDelayed(timeout, delay);
      result = resultSource.result;
    }
    // The session learns of the outcome only through onSuccess on the result source.
    n0_2 completion = new n0_2(session, source, argument, 1);
    result.getClass();
    result.onSuccess(executor, completion);
  }

  @Override
  public final void run() {
    switch (this.a) {
      case 0:
        {
          // Kind 0 maps the request code to its key. It hands the result to the registered
          // callback only when that key is removed from d. With no entry or no callback, the
          // result is stored in f and the key is dropped from g.
          androidx.activity.result.g registry = (i_2) this.c;
          int requestCode = b;
          Serializable result = (Serializable) ((TypedWrapper) this.d).value;
          String key = (String) registry.a.get(requestCode);
          if (key != null) {
            androidx.activity.result.e_2 entry = (androidx.activity.result.e_2) registry.e.get(key);
            if (entry != null) {
              androidx.activity.result.b_2 callback = entry.a;
              if (callback != null) {
                if (registry.d.remove(key)) {
                  callback.h(result);
                }
                return;
              }
            }
            registry.g.remove(key);
            registry.f.put(key, result);
          }
          return;
        }
      // Kind 1 reports the SendIntentException as the result for request code b, with result code
      // 0 and the exception carried in an intent extra.
      case 1:
        {
          ((i_2) this.c)
              .a(b, 0,
              new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
              .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
              (IntentSender.SendIntentException) this.d));
          return;
        }
      case 2:
        {
          com.google.android.gms.internal.cast.d0_2 mediaRouter = (com.google.android.gms.internal.cast.d0_2) this.d;
          Route route = (Route) this.c;
          int argument = b;
          // Kind 2 runs the route update while holding the router's f lock.
          synchronized (mediaRouter.f) {
            mediaRouter.a1(route, argument);
            return;
          }
        }
      case 3:
        a();
        return;
      case 4:
        {
          CacheStore store = (CacheStore) this.d;
          int sessionId = b;
          String moduleName = (String) this.c;
          // Kind 4 logs a PackException instead of rethrowing it, so the exception does not escape
          // run().
          try {
            store.notifyCompleted(sessionId, moduleName);
          } catch (PackException e) {
            CacheStore.logger.error("notifyModuleCompleted failed", e);
          }
          return;
        }
      case 5:
        ((BottomSheetBehavior) this.c).J((View) this.d, b, false);
        return;
      // The default branch, for kind 6 or any other kind, applies typeface c with style b to the
      // TextView.
      default:
        ((TextView) this.d).setTypeface((Typeface) this.c, b);
        return;
    }
  }

  /**
   * General constructor. The caller must pick a kind whose branch expects these target and source
   * types.
   */
  public h_2(Object target, Object source, int argument, int kind) {
    a = kind;
    d = target;
    c = source;
    b = argument;
  }

  public h_2(CacheStore d, int b1, String c) {
    a = 4;
    this.d = d;
    b = b1;
    this.c = c;
  }

  public h_2(BottomSheetBehavior c, View d, int b1) {
    a = 5;
    this.c = c;
    this.d = d;
    b = b1;
  }
}
