// Stands in for the Cast SDK's obfuscated image-fetch result target t7.j (j_2 here): given the
// bitmap a Cast image fetch produced, or null (app/core2/MultiHandler).
package t7;

import android.graphics.Bitmap;

public interface j_2 {
    void c(Bitmap bitmap, int source);
}
