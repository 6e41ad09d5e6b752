/*
 * A Handler that runs in one of two modes, fixed by the constructor used. Mode 0 forwards
 * controller callback messages to an r_2 callback. Mode 1 runs DRM provisioning and key requests
 * on its looper and posts each outcome to the session's response handler. In mode 1, a() may
 * requeue a failed request after a delay, and b() releases the handler by clearing its queue and
 * setting b, after which no retry or response is sent.
 */
package android.support.v4.media.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Pair;

import dispatch.EventDispatcher;

import io.ktor.utils.io.v0_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import media.MalformedDataException;

public final class f_2 extends Handler
{
    // 0: media controller callback messages, 1: DRM key and provisioning requests
    public final int a;
    /**
     * The object the messages act on: a DrmSession in mode 1, an r_2 callback in mode 0; each
     * branch casts it without checking.
     */
    public final Object c;
    /**
     * Set true by b(). In mode 1 it means released and blocks retries and responses; in mode 0,
     * handleMessage drops every message while it is false.
     */
    public boolean b;

    public f_2(app.core2.DrmSession drmSession, Looper looper)
    {
        super(looper);
        this.a = 1;
        this.c = drmSession;
    }

    /**
     * Decides whether a failed request is retried and, if so, sends a copy of the message after a
     * delay. It returns true only when a retry was queued, and the caller then sends no response.
     */
    public boolean a(Message msg, app.core2.RequestException e) {
        app.core2.RequestTask messageObj = (app.core2.RequestTask) msg.obj;
        if (!messageObj.allowRetry) {
            return false;
        }
        // The count is kept on the request task, so it carries over across retries of the same
        // message.
        int i = messageObj.errorCount + 1;
        messageObj.errorCount = i;
        app.components.RetryPolicy loadErrorHandlingPolicy = ((app.core2.DrmSession) this.c).loadErrorHandlingPolicy;
        loadErrorHandlingPolicy.getClass();
        // Only the first three failures are retried: an errorCount of 1, 2 or 3 passes, and a
        // fourth failure returns false.
        if (i <= 3) {
            loading.LoadInfo loadEventInfo = new loading.LoadInfo(e.spec, e.uri, e.headers, SystemClock.elapsedRealtime(), SystemClock.elapsedRealtime() - messageObj.startTimeMs, e.bytesLoaded);
            // A cause that is not an IOException is wrapped in v0_2, so the walk below starts from
            // an exception even then.
            Throwable exception = e.getCause() instanceof IOException ? (IOException) e.getCause() : new v0_2(e.getCause(), 0);
            Throwable cause = exception;
            app.components.RetryPolicy retryPolicy = ((app.core2.DrmSession) this.c).loadErrorHandlingPolicy;
            int errorCount = messageObj.errorCount;
            retryPolicy.getClass();
            long retryDelayMsFor;
            // Walks the cause chain; any non-retryable cause disables the retry.
            while (true) {
                // Reaching the end of the chain means no cause ruled out a retry. The delay grows
                // by one second per failure and is capped at five seconds: errorCount 1 gives 0
                // ms, 2 gives 1000 ms and 3 gives 2000 ms.
                if (cause == null) {
                    retryDelayMsFor = Math.min((errorCount - 1) * 1000, 5000);
                    break;
                }
                if (cause instanceof MalformedDataException || cause instanceof FileNotFoundException ||
                        cause instanceof datasource.BlockedRequestException || cause instanceof loader.FatalLoadException ||
                        (cause instanceof datasource.DataSourceException && ((datasource.DataSourceException) cause).reason == 2008)) {
                    // Sentinel meaning no retry, checked right after the loop.
                    retryDelayMsFor = -9223372036854775807L;
                    break;
                }
                cause = cause.getCause();
            }

            if (retryDelayMsFor == -9223372036854775807L) {
                return false;
            }
            // The load event is reported under the session's listener lock before the retry is
            // queued; a null sink skips it.
            synchronized (((app.core2.DrmSession) this.c).listenerLock) {
                listeners.EventSink sink = ((app.core2.DrmSession) this.c).eventSink;
                if (sink != null) {
                    ((EventDispatcher) sink.target).onLoadEvent(loadEventInfo);
                }
            }
            // Checked under the same lock as b(), so a release either comes first and stops the
            // retry or clears the newly queued copy.
            synchronized (this) {
                if (this.b) {
                    return false;
                }
                // Message.obtain(msg) makes a copy because the looper recycles the original once
                // handleMessage returns.
                sendMessageDelayed(Message.obtain(msg), retryDelayMsFor);
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing the queue and setting b under one lock stops a() and handleMessage from queuing or
     * answering afterwards.
     */
    public synchronized void b() {
        removeCallbacksAndMessages(null);
        this.b = true;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (a) {
            case 0:
                if (!this.b) {
                    return;
                }
                androidx.mediarouter.app.r_2 callback = (androidx.mediarouter.app.r_2) c;
                int i = message.what;
                // Only a few codes reach the callback: 2 passes a PlaybackStateCompat to b, 3
                // passes a MediaMetadataCompat to a, and 8 calls d. Codes 1 and 7 pass a Bundle to
                // a0_2.q.
                switch (i) {
                    case 1:
                        a0_2.q(message.getData());
                        String str = (String) message.obj;
                        break;
                    case 2:
                        callback.b((PlaybackStateCompat) message.obj);
                        break;
                    case 3:
                        callback.a((MediaMetadataCompat) message.obj);
                        break;
                    case 4:
                        j_2 info = (j_2) message.obj;
                        break;
                    case 5:
                        List list = (List) message.obj;
                        break;
                    case 6:
                        CharSequence title = (CharSequence) message.obj;
                        break;
                    case 7:
                        Bundle extras = (Bundle) message.obj;
                        a0_2.q(extras);
                        break;
                    case 8:
                        callback.d();
                        break;
                    case 9:
                        ((Integer) message.obj).getClass();
                        break;
                    case 11:
                        Boolean bool = (Boolean) message.obj;
                        bool.getClass();
                        break;
                    case 12:
                        Integer num = (Integer) message.obj;
                        num.getClass();
                        break;
                }
                break;
            default:
                // The task carries the request payload and the start time used for elapsed load
                // times.
                app.core2.RequestTask request = (app.core2.RequestTask) message.obj;
                Object response;
                try {
                    switch (message.what) {
                        case 1: {
                            app.core2.DrmSession session = (app.core2.DrmSession) c;
                            response = session.callback.executeProvisionRequest((app.core2.ProvisionRequest) request.payload);
                            break;
                        }
                        case 2: {
                            app.core2.DrmSession session = (app.core2.DrmSession) c;
                            app.core2.KeyResponse drmKeyResponse = session.callback.executeKeyRequest(session.schemeId, (app.core2.KeyRequest) request.payload);
                            response = drmKeyResponse;
                            synchronized (((app.core2.DrmSession) c).listenerLock) {
                                listeners.EventSink sink = ((app.core2.DrmSession) c).eventSink;
                                if (sink != null) {
                                    loading.LoadInfo mediaLoadData = drmKeyResponse.loadInfo;
                                    if (mediaLoadData != null) {
                                        // The key response's load info is reported again, timed
                                        // from the task's start; for example, a task started at
                                        // 10000 ms and answered at 10350 ms gives 350 ms.
                                        long elapsed = SystemClock.elapsedRealtime() - request.startTimeMs;
                                        loading.LoadInfo updatedInfo = new loading.LoadInfo(mediaLoadData.spec, mediaLoadData.uri, mediaLoadData.headers, mediaLoadData.elapsedRealtimeMs, elapsed, mediaLoadData.bytesLoaded);
                                        ((EventDispatcher) sink.target).onLoadEvent(updatedInfo);
                                    }
                                }
                            }
                            break;
                        }
                        default:
                            // Any other what code fails here and, as a plain exception, is sent
                            // back as the response without a retry.
                            throw new RuntimeException();
                    }
                } catch (app.core2.RequestException e) {
                    // A RequestException may be retried; when a() has queued a retry, this attempt
                    // ends with no response.
                    if (!a(message, e)) {
                        response = e;
                    } else {
                        return;
                    }
                } catch (Exception e2) {
                    // Any other exception becomes the response and is logged, never retried.
                    response = e2;
                    util.Log.w("DefaultDrmSession", "Key/provisioning request produced an unexpected exception. Not retrying.", e2);
                }
                app.components.RetryPolicy loadErrorHandlingPolicy2 = ((app.core2.DrmSession) this.c).loadErrorHandlingPolicy;
                long j = request.taskId;
                loadErrorHandlingPolicy2.getClass();
                // The response is either the result or the exception, paired with the original
                // payload and posted under the same what code; nothing is posted after b().
                synchronized (this) {
                    if (!this.b) {
                        ((app.core2.DrmSession) this.c).responseHandler.obtainMessage(message.what, Pair.create(request.payload, response)).sendToTarget();
                    }
                }
                break;
        }
    }

    /**
     * Mode 0 constructor; messages are ignored until b becomes true.
     */
    public f_2(androidx.mediarouter.app.r_2 callback, Looper looper) {
        super(looper);
        this.a = 0;
        this.c = callback;
        this.b = false;
    }
}
