/*
 * Abstract type with no members of its own that combines several marker and entry-point
 * interfaces; ExpandedCastActivityInjector extends it.
 */
package app.di;

import app.kino.ui.MyMoviesComponent;
import app.screens.ScreenEntryPoint;
import app.screens.ScreenModuleEntryPoint;
import generated.ComponentMarker;
import ru.obsavel.android.ui.activity.ActivityComponentEntryPoint;

public abstract class BaseActivity implements ComponentMarker, MyMoviesComponent, ActivityComponentEntryPoint, ScreenEntryPoint, ScreenModuleEntryPoint {
}
