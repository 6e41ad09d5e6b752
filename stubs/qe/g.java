// Stands in for qe.g, a client of a Samsung Smart View (multiscreen) channel (SDK not served).
package qe;

import multiscreen.RemoteProxy;

public class g extends RemoteProxy {
    public final String a;

    public g(String id) {
        this.a = id;
    }
}
