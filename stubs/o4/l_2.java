// Stands in for o4.l_2 of the app's shrunk build: androidx.preference's
// Preference.OnPreferenceChangeListener under its shrunk name; a answers whether the new value is
// kept (io.sentry.k5_2 kinds 27, 28 and the order setting).
package o4;

import androidx.preference.Preference;

public interface l_2 {
    boolean a(Preference preference, Object newValue);
}
