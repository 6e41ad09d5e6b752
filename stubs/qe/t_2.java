// Stands in for qe.t_2, the Samsung Smart View SDK's device search (SDK not served): a is the
// context, b the providers, k/l the found/lost callbacks; b() says whether a provider searches.
package qe;

import android.content.Context;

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
}
