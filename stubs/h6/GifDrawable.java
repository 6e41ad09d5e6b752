// Stands in for h6.GifDrawable of the app's shrunk build: an animated GIF drawable whose state
// holds its frame loader.
package h6;

public class GifDrawable {
    public final State state;

    public GifDrawable(Object loader) {
        this.state = new State(loader);
    }

    public static class State {
        public final Object loader;

        public State(Object loader) {
            this.loader = loader;
        }
    }
}
