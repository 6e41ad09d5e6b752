/*
 * Binder interface offering a result callback with an int and a string, and a done callback.
 */
package app.update;

import android.os.IInterface;

public interface UpdateListener extends IInterface
{
    void onResult(int i, String s);
    void onDone();
}
