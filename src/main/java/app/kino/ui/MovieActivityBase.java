/*
 * Handles injection for MovieActivity. The first inject call takes the cast manager from the
 * singleton component's provider and stores it on the activity; later calls return at once.
 */
package app.kino.ui;

import app.di.ExpandedCastActivityComponent;
import ru.obsavel.android.cast.CastMgr;
import ru.obsavel.android.ui.activity.MovieActivity;

public abstract class MovieActivityBase extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public boolean injected2 = false;

    @Override
    public final void inject() {
        if (this.injected2) {
            return;
        }
        this.injected2 = true;
        MovieActivityInjector injector = (MovieActivityInjector) generatedComponent();
        ((MovieActivity) this).castMgr = (CastMgr) ((ExpandedCastActivityComponent) injector).singletonComponent.getCastMgrProvider().get();
    }
}
