/*
 * Binder marker interface that adds no methods beyond IInterface.
 */
package app.update;

import android.os.IInterface;

public interface UpdateProvider extends IInterface
{
}
