// Stands in for qe.v_2, a TV service of the Samsung Smart View SDK (not served): a is the id, c
// the name, f the URI, g whether it is in standby. The static part wakes a standby TV.
package qe;

import android.net.Uri;

import multiscreen.AnalyticsSendTask;

public class v_2 extends AnalyticsSendTask {
    /** Set while a wake-up is in progress. */
    public static boolean h;

    public final String a;
    public final String c;
    public final Uri f;
    public final boolean g;

    public v_2(String id, String name, Uri uri, boolean standby) {
        super(id, name);
        this.a = id;
        this.c = name;
        this.f = uri;
        this.g = standby;
    }

    /** The six bytes of a MAC address written as "AA:BB:CC:DD:EE:FF". */
    public static byte[] a(String mac) {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6 && i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    /** Waits for the woken TV at uri; the stand-in TVs (Tv) never stand by, so the result is an error. */
    public static void c(Uri uri, int timeoutMs, a_2 result) {
        result.onError(new i_2("Service not found: " + uri));
    }

    @Override
    public String toString() {
        return "Service{id=" + a + ", name=" + c + ", uri=" + f + "}";
    }
}
