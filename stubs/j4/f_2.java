// Stand-in for an obfuscated library holder class (j4.f_2): plain fields read and written by its users.
// The cast message channel uses b (the connected device) and c (the request-id counter); the
// transport backend builds it as (url, batch, apiKey, ...) and reads c and d. As a styled-attribute
// holder (app.update.AppUtils), c is the TypedArray and X reads a color state list from it.
package j4;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class f_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public int e;
    public boolean f;

    public f_2() {
    }

    public f_2(Object a, Object c, Object d, int e, boolean f) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public ColorStateList X(int index) {
        return ((TypedArray) c).getColorStateList(index);
    }
}
