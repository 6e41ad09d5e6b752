// Stands in for the Cast SDK's obfuscated device connection v7.x (x_2 here): holds the device
// controller once connected. No Cast device connects here, so n() fails as a dead connection.
package v7;

import android.os.DeadObjectException;
import android.os.IInterface;

public class x_2 extends c8.e_2 {
    /** The connected device controller, or null. */
    public h_2 service;

    @Override
    public IInterface n() throws DeadObjectException {
        if (service == null) {
            throw new DeadObjectException();
        }
        return service;
    }
}
