package app.settings;

import defaults.DefaultsHolder;

/**
 * Loading this class forces DefaultsHolder to initialize first.
 */
public abstract class AppInitializer {

    static {
        // reading the field initializes DefaultsHolder together with this class
        Object value = DefaultsHolder.DEFAULT;
    }
}
