/*
 * Packs one of several small deferred callbacks into a Runnable, so a caller can hand it to a
 * handler or executor and have it act on a stored target later. Each constructor fixes kind and
 * stores the target, and run() switches on kind to cast the target and call into it, passing arg
 * where the task needs a number. Only the discovery task changes state after construction: it
 * increments arg on every run to count send attempts.
 */
package app.dispatch3;

import android.util.Log;

import androidx.emoji2.text.EmojiCompat;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchBarAccess;

import app.cast.StatusSource;
import app.cast.StatusTracker;
import app.discovery.DiscoveryProvider;
import app.eventbus.Dispatcher;
import app.progress.StatusListener;

import io.sentry.android.core.t0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CallbackRunnable implements Runnable {
    // Selects which task run() performs on the target.
    public final int kind;
    /**
     * Number handed to the task; for kind 5 it is also a run counter that run() increments, which
     * is why it is not final.
     */
    public int arg;
    /**
     * Cast in run() to the type that kind expects; a mismatched pair fails with ClassCastException
     * only when the runnable executes.
     */
    public final Object target;

    public CallbackRunnable(StatusSource source, StatusTracker statusTracker, int arg) {
        this.kind = 6;
        this.target = statusTracker;
        this.arg = arg;
    }

    public CallbackRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    /**
     * Copies the list, so callbacks later added to or removed from the caller's list do not change
     * who is notified; a null list throws NullPointerException here rather than in run().
     */
    public CallbackRunnable(List list, int arg, Throwable error) {
        this.kind = 1;
        Objects.requireNonNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.arg = arg;
    }

    /**
     * Starts the attempt counter at zero for the send loop in case 5.
     */
    public CallbackRunnable(DiscoveryProvider provider) {
        this.kind = 5;
        this.target = provider;
        this.arg = 0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ClientConnection) this.target).handleSuspended(this.arg);
                return;
            case 1:
                ArrayList arrayList = (ArrayList) this.target;
                int size = arrayList.size();
                int i = 0;
                // An arg of exactly 1 reports success to every callback; any other value reports
                // failure with a null cause.
                if (this.arg != 1) {
                    while (i < size) {
                        ((EmojiCompat.InitCallback) arrayList.get(i)).onFailed(null);
                        i++;
                    }
                    return;
                }
                while (i < size) {
                    ((EmojiCompat.InitCallback) arrayList.get(i)).onInitialized();
                    i++;
                }
                return;
            case 2:
                SearchBar searchBar = (SearchBar) this.target;
                int soundId = SearchBarAccess.soundMap(searchBar).get(this.arg);
                // Plays the mapped sound at full left and right volume, priority 1, no looping and
                // normal rate.
                SearchBarAccess.soundPool(searchBar).play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                return;
            case 3:
                ((com.google.android.material.datepicker.k_2) this.target).z0.smoothScrollToPosition(this.arg);
                return;
            case 4:
                Dispatcher dispatcher = (Dispatcher) this.target;
                int event = this.arg;
                StatusListener listener = (StatusListener) dispatcher.target;
                if (listener != null) {
                    listener.onEvent(event);
                    return;
                }
                return;
            case 5:
                try {
                    // The post-increment compares the old value: starting from 0, runs one to
                    // three send the packet (arg 0, 1, 2) and the fourth run shuts the executor
                    // down.
                    if (this.arg++ < 3) {
                        ((DiscoveryProvider) this.target).socket.send(((DiscoveryProvider) this.target).packet);
                        return;
                    } else {
                        ((DiscoveryProvider) this.target).executor.shutdown();
                        return;
                    }
                } catch (IOException e) {
                    // A failed send is only logged; arg was already incremented, so a failure
                    // still uses up one of the attempts.
                    t0_2.d("MSFDSearchProvider", Log.getStackTraceString(e));
                    return;
                }
            // Reached for kind 6 from the status-tracker constructor, and for any kind not listed
            // above.
            default:
                ((StatusTracker) this.target).callback.onStatusChanged(this.arg);
                return;
        }
    }
}
