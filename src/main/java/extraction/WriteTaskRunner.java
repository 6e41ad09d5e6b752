package extraction;

/** Runs write tasks; callback is told when one ends. */
public class WriteTaskRunner {
    public final TaskCallback callback;

    public WriteTaskRunner(TaskCallback callback) {
        this.callback = callback;
    }
}
