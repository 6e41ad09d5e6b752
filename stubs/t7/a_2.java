// Stands in for the Cast SDK's obfuscated image-loaded listener t7.a (a_2 here): told the bitmap a
// Cast image fetch produced (app/core2/MultiHandler, cast media widget f_2).
package t7;

import android.graphics.Bitmap;

public interface a_2 {
    void h(Bitmap bitmap);
}
