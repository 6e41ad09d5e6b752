// Stands in for h6.GifState of the app's shrunk build: the frame loader of an animated GIF, whose
// decoder keeps the GIF's raw bytes.
package h6;

import java.nio.ByteBuffer;

public class GifState {
    public final Decoder decoder;

    public GifState(ByteBuffer data) {
        this.decoder = new Decoder(data);
    }

    public static class Decoder {
        public final ByteBuffer data;

        public Decoder(ByteBuffer data) {
            this.data = data;
        }
    }
}
