// Stands in for qe.i_2, an error of the Samsung Smart View (multiscreen) SDK (not served).
package qe;

import multiscreen.RemoteInterface;

public class i_2 extends RemoteInterface {
    public final String message;

    public i_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error: " + message;
    }
}
