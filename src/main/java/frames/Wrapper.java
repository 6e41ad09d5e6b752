package frames;

/** The frame an animated value is asked for: its key frames, their values and the progress between them. */
public class Wrapper {
    /**
     * Only kind is final; every other field starts at zero or null and is set after construction.
     */
    public final int kind;
    public float startFrame;
    public float endFrame;
    public Object startValue;
    public Object endValue;
    public float linearProgress;
    public float interpolatedProgress;
    public float overallProgress;

    public Wrapper(int kind) {
        this.kind = kind;
    }
}
