// Stands in for qe.w_2, a saved standby TV of the Samsung Smart View SDK (not served): a is the
// id, c the MAC address.
package qe;

public class w_2 {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final boolean f;

    public w_2(String id, String ssid, String mac, String uri, String name, boolean active) {
        this.a = id;
        this.b = ssid;
        this.c = mac;
        this.d = uri;
        this.e = name;
        this.f = active;
    }
}
