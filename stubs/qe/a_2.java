// Stands in for qe.a_2, the connect callbacks of a Samsung Smart View application (SDK not
// served): each one hands its result on to the callback it wraps.
package qe;

import android.net.Uri;

public class a_2 implements r_2<Object> {
    private final r_2 next;

    public a_2(c_2 application, int kind, r_2 result) {
        this.next = result;
    }

    public a_2(c_2 application, a_2 result, int kind) {
        this.next = result;
    }

    public a_2(Uri uri, a_2 result, int kind) {
        this.next = result;
    }

    @Override
    public void onError(i_2 error) {
        if (next != null) {
            next.onError(error);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        if (next != null) {
            next.onSuccess(result);
        }
    }
}
