package extraction;

import android.content.Intent;

/** Hands the intents an extraction service receives to its handler. */
public class IntentDispatcher {
    public final Handler handler;

    public IntentDispatcher(Handler handler) {
        this.handler = handler;
    }

    /** Handles one intent. */
    public interface Handler {
        void handleIntent(Intent intent);
    }
}
