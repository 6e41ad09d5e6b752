/*
 * Handles injection for SettingsActivity. The first inject call fetches the cast manager from the
 * singleton component's provider and stores it on the activity; later calls return without doing
 * anything.
 */
package app.kino.ui;

import app.di.ExpandedCastActivityComponent;
import ru.obsavel.android.cast.CastMgr;
import ru.obsavel.android.ui.activity.SettingsActivity;

public abstract class SettingsActivityBase extends BaseActivity {
    public boolean injected3 = false;

    @Override
    public final void inject() {
        if (this.injected3) {
            return;
        }
        this.injected3 = true;
        SettingsInjector injector = (SettingsInjector) generatedComponent();
        ((SettingsActivity) this).castMgr = (CastMgr) ((ExpandedCastActivityComponent) injector).singletonComponent.getCastMgrProvider().get();
    }
}
