/*
 * Runs one of several small jobs, chosen by the integer kind, casting the stored target and
 * payload objects to whatever that job expects. Kind 0 reports application status changes to a
 * tracker's listener. Kind 1 finishes connecting an IPC client to a bound binder, and kind 2 times
 * out one of its pending requests. Kinds 3 to 5 hand a finished task to its listener under the
 * task's lock, and any other kind runs a wrapped Runnable under an executor config. Callers must
 * pair each kind with matching object types, or run throws ClassCastException.
 */
package app.cast;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import app.binder.MessengerStub;
import app.executor.ExecutorConfig;
import app.ipc.ClientRunnable;
import app.ipc.IpcRequest;
import app.ipc.MessengerIpcClient;
import app.listeners.FailureCallback;
import app.listeners.OnCompleteListener;
import app.listeners.OnFailureListener;
import app.media.StatusListener;
import app.platform.ContentTypeException;
import app.tasks.CompletedTask;
import app.tasks.Task;

import io.sentry.android.core.t0_2;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Runnable that performs one of several small jobs, selected by {@link #kind}.
 */
public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object payload;

   /**
    * The send task argument is not stored; kind is fixed at 0, with the tracker as payload and the
    * event as target.
    */
   public DispatchRunnable(AnalyticsSendTask sendTask, StatusTracker tracker, StatusEvent event) {
      this.kind = 0;
      this.payload = tracker;
      this.target = event;
   }

   public DispatchRunnable(Object target, int kind, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * The client becomes the payload here, the reverse of the general constructor's order.
    */
   public DispatchRunnable(MessengerIpcClient client, Object target, int kind) {
      this.kind = kind;
      this.payload = client;
      this.target = target;
   }

   /**
    * Holding the client's monitor means a request already removed elsewhere is found missing, and
    * the timeout does nothing.
    */
   private final void timeoutRequest() {
      MessengerIpcClient client = (MessengerIpcClient)this.payload;
      int requestId = ((IpcRequest)this.target).requestId;
      synchronized(client) {
         IpcRequest request = (IpcRequest)client.pendingRequests.get(requestId);
         if (request == null) {
            return;
         }

         t0_2.l("MessengerIpcClient", "Timing out request: " + requestId);
         client.pendingRequests.remove(requestId);
         request.fail(new ContentTypeException("Timed out waiting for response", null));
         // Runs after the removal, so the client checks its state without this request in the map.
         client.checkIdle();
      }
   }

   private final void dispatchComplete() {
      Task task = (Task)this.target;
      // The listener is read and called under the task's lock; a null listener means nothing is
      // delivered.
      synchronized(task.lock) {
         OnCompleteListener listener = (OnCompleteListener)task.listener;
         if (listener != null) {
            listener.onComplete((CompletedTask)this.payload);
         }
      }
   }

   private final void dispatchException() {
      Task task = (Task)this.target;
      synchronized(task.lock) {
         OnFailureListener listener = (OnFailureListener)task.listener;
         if (listener != null) {
            listener.onFailure(((CompletedTask)this.payload).getException());
         }
      }
   }

   private final void dispatchSuccess() {
      Task task = (Task)this.target;
      synchronized(task.lock) {
         FailureCallback listener = (FailureCallback)task.listener;
         if (listener != null) {
            listener.onSuccess(((CompletedTask)this.payload).getResult());
         }
      }
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 1: {
            // Service connected: wrap the binder and start sending queued requests.
            MessengerIpcClient client = (MessengerIpcClient)this.payload;
            IBinder binder = (IBinder)this.target;
            synchronized(client) {
               // A null binder fails the connection instead of building a messenger.
               if (binder == null) {
                  client.failConnection("Null service connection");
               } else {
                  try {
                     client.messenger = new MessengerStub(binder);
                  } catch (RemoteException e) {
                     client.failConnection(e.getMessage());
                     // Returning here leaves the state unchanged, because no messenger exists.
                     return;
                  }

                  // State 2 is set only after the messenger was created successfully.
                  client.state = 2;
                  ((ScheduledExecutorService)client.owner.executor).execute(new ClientRunnable(client, 0));
               }
            }
            return;
         }
         case 3:
            this.dispatchComplete();
            return;
         case 5:
            this.dispatchSuccess();
            return;
         case 2:
            this.timeoutRequest();
            return;
         case 0: {
            StatusTracker tracker = (StatusTracker)this.payload;
            String status = ((StatusEvent)this.target).applicationStatus;
            boolean changed;
            // For example, status "ready" against a stored null counts as changed and is stored;
            // the same "ready" a second time is unchanged.
            if (!StringUtil.areEqual(status, tracker.lastApplicationStatus)) {
               tracker.lastApplicationStatus = status;
               changed = true;
            } else {
               changed = false;
            }

            StatusTracker.LOGGER.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, tracker.firstApplicationStatusUpdate);
            StatusListener listener = tracker.statusListener;
            // The listener also fires on the first update even when the status did not change.
            if (listener != null && (changed || tracker.firstApplicationStatusUpdate)) {
               listener.onStatusUpdated();
            }

            // Cleared after every event, notified or not, so only the first event gets the forced
            // notification.
            tracker.firstApplicationStatusUpdate = false;
            return;
         }
         case 4:
            this.dispatchException();
            return;
         default: {
            ExecutorConfig config = (ExecutorConfig)this.target;
            if (config.preventNetworkOperations) {
               // The policy applies to the thread running this job, so any network access by the
               // wrapped Runnable ends the process.
               StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
            }

            try {
               ((Runnable)this.payload).run();
            } catch (Throwable e) {
               // The throwable is swallowed here; it is logged only when the tag is loggable at
               // level 6 (error).
               config.uncaughtThrowableStrategy.getClass();
               if (Log.isLoggable("GlideExecutor", 6)) {
                  t0_2.e("GlideExecutor", "Request threw uncaught throwable", e);
               }
            }
            return;
         }
      }
   }
}
