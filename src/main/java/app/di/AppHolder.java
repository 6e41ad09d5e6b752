/*
 * Holds one App, given at construction, in a final public field.
 */
package app.di;

import ru.obsavel.android.App;

public final class AppHolder {
    public final App app;

    public AppHolder(App app) {
        this.app = app;
    }
}
