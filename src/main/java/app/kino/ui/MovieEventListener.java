package app.kino.ui;

import app.cast.StateChangeListener;
import ru.obsavel.android.ui.activity.MovieActivity;

/**
 * Reads the default request code and does nothing else.
 */
public final class MovieEventListener implements StateChangeListener {
    @Override
    public final void onStateChanged(int requestCode) {
        int DEFAULT_REQUEST_CODE = MovieActivity.DEFAULT_REQUEST_CODE;
    }
}
