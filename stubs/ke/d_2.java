// Stands in for ke.d_2 of the app's shrunk build: a stream compressor stage that keeps a checksum
// (i) of the bytes passing through; h tells whether the checksum pass is on, t() hands the stream
// on to the next stage.
package ke;

import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class d_2 {
    public final Checksum i = new CRC32();
    public boolean h;
    public ee.u_2 next;

    public void t(ee.u_2 stage) {
        next = stage;
    }
}
