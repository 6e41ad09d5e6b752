// Stands in for a Samsung Smart View TV on this machine's network (no TV can be had here): a
// caller (a test's own call) puts one on the network, the search (t_2) reports it, an application
// (c_2) at its service connects to it and it keeps the messages published to it while connected.
package qe;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Tv {
    /** The TVs on the network. */
    static final List<Tv> network = new CopyOnWriteArrayList<>();

    /** What the search reports of the TV: id, name, its URI on the loopback, never in standby. */
    public final v_2 service;
    /** The messages published to the TV while connected. */
    public final List<q_2> received = new CopyOnWriteArrayList<>();
    public volatile boolean connected;

    private Tv(String id, String name) {
        this.service = new v_2(id, name, Uri.parse("http://127.0.0.1/tv/" + Uri.encode(id)), false);
    }

    /** Puts a TV on the network: a running search reports it at once, one started later when it starts. */
    public static Tv putOnNetwork(String id, String name) {
        Tv tv = new Tv(id, name);
        network.add(tv);
        t_2 search = t_2.m;
        if (search != null && search.b()) {
            search.found(tv.service);
        }
        return tv;
    }

    /** The TV on the network at the URI, or null. */
    static Tv at(Uri uri) {
        for (Tv tv : network) {
            if (tv.service.f.equals(uri)) {
                return tv;
            }
        }
        return null;
    }
}
