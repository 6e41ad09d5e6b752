// Stands in for Play services' GmsClient as the shrunk build names it (c8.e_2): n() gives the
// connected service interface, or fails when there is no connection.
package c8;

import android.os.DeadObjectException;
import android.os.IInterface;

public abstract class e_2 {
    public abstract IInterface n() throws DeadObjectException;
}
