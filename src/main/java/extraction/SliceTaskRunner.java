package extraction;

/** Runs slice tasks; callback is told when one ends. */
public class SliceTaskRunner {
    public final TaskCallback callback;

    public SliceTaskRunner(TaskCallback callback) {
        this.callback = callback;
    }
}
