// Stands in for qe.t_2, the Samsung Smart View SDK's device search (SDK not served): a is the
// context, b the providers, i the services found, k/l the found/lost callbacks; b() says whether a
// provider searches. It reports the stand-in TVs (Tv) on the network, each once, to k on the main
// looper.
package qe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class t_2 {
    public static t_2 m;

    public final Context a;
    public final ArrayList<u_2> b = new ArrayList<>();
    public int d;
    public int e;
    public Object f;
    public final Object g = new Object();
    public final List<v_2> i = new ArrayList<>();
    public Runnable j;
    public e k;
    public f l;

    public t_2(Context context) {
        this.a = context;
    }

    public boolean b() {
        for (u_2 provider : b) {
            if (provider.searching) {
                return true;
            }
        }
        return false;
    }

    /** Reports a service found on the network to k, unless it was found already. */
    void found(v_2 service) {
        synchronized (g) {
            for (v_2 known : i) {
                if (known.a.equals(service.a)) {
                    return;
                }
            }
            i.add(service);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (k != null) {
                k.a(service);
            }
        });
    }
}
