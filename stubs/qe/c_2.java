// Stands in for qe.c_2, an application (channel) on a Samsung Smart View TV (SDK not served): a is
// the TV, k the listeners by event, p..j the channel listeners. It connects to the stand-in TV (Tv)
// of its service when that is on the network, and while connected publishes messages to it.
package qe;

import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c_2 {
    /** A listener of channel messages of one event. */
    public interface MessageListener {
        void onMessage(q_2 message);
    }

    /** The connection's timeout (b, ms); d() starts its timer. */
    public static final class Connection {
        public int b;

        public void d() {
        }
    }

    public final v_2 a;
    public final Uri channelUri;
    public final String channelId;
    public final Connection o = new Connection();
    public final Map<String, List<MessageListener>> k = new ConcurrentHashMap<>();
    public Object p;
    public Object f;
    public Object g_2;
    public Object h;
    public Object i;
    public Object j;
    private Tv tv;
    private boolean connected;

    public c_2(v_2 service, Uri uri, String channelId) {
        this.a = service;
        this.channelUri = uri;
        this.channelId = channelId;
    }

    /** Records the host a connection is made to. */
    public static void f(Uri host) {
    }

    /** Whether the channel is connected. */
    public boolean j() {
        return connected;
    }

    /** Whether the connection's timer should start. */
    public boolean k() {
        return false;
    }

    /** Publishes a message to the target; dropped while not connected. */
    public void l(String event, Object data, String target) {
        if (connected) {
            tv.received.add(new q_2(event, data));
        }
    }

    /** The TV's application host. */
    public Uri e() {
        return a.f;
    }

    /** Connects to the host, which answers when a TV is on the network there. */
    public void b(Uri host, a_2 result) {
        tv = Tv.at(host);
        if (tv == null) {
            result.onError(new i_2("Failed to connect to " + host));
            return;
        }
        tv.connected = true;
        connected = true;
        result.onSuccess(new g(channelId));
    }

    /** Disconnects the channel. */
    @SuppressWarnings("unchecked")
    public void c(r_2 result) {
        if (tv != null) {
            tv.connected = false;
        }
        connected = false;
        result.onSuccess(new g(channelId));
    }
}
