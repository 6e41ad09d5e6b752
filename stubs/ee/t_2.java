// Stands in for ee.t_2 of the app's shrunk build: the queue of byte buffers one pipeline stage
// hands to the next. o() takes the next buffer, m() gives a used one back, n() ends the pass.
package ee;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public class t_2 {
    public final ArrayDeque<ByteBuffer> a = new ArrayDeque<>();
    public boolean done;

    public ByteBuffer o() {
        return a.poll();
    }

    public static void m(ByteBuffer buffer) {
        buffer.clear();
    }

    public void n() {
        done = true;
    }
}
