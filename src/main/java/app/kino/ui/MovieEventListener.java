/*
 * Offset listener for MovieActivity's app bar. Its callback only reads
 * MovieActivity.DEFAULT_REQUEST_CODE and takes no further action.
 */
package app.kino.ui;

import com.google.android.material.appbar.AppBarLayout;
import ru.obsavel.android.ui.activity.MovieActivity;

public final class MovieEventListener implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int DEFAULT_REQUEST_CODE = MovieActivity.DEFAULT_REQUEST_CODE;
    }
}
