package app.dispatch3;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection state of one API client: calls queued while it is not connected run once
 * handleConnected() is told; handleSuspended(cause) marks it not connected again.
 */
public class ClientConnection {
    private final List<Runnable> pending = new ArrayList<>();
    public boolean connected;
    public int suspendCause = -1;

    /** Runs call now when connected, else once the connection comes. */
    public synchronized void enqueue(Runnable call) {
        if (connected) {
            call.run();
        } else {
            pending.add(call);
        }
    }

    public void handleConnected() {
        List<Runnable> calls;
        synchronized (this) {
            connected = true;
            suspendCause = -1;
            // The calls are taken under the lock but run outside it, so other threads are not held
            // up. Once connected is set, a newly enqueued call may run before these queued ones.
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }

    public synchronized void handleSuspended(int cause) {
        connected = false;
        // From here on, enqueued calls wait for the next handleConnected; suspendCause is -1
        // whenever connected.
        suspendCause = cause;
    }
}
