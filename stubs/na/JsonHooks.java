// Stands in for na.JsonHooks of the app's shrunk build: gives a preference's summary (androidx
// Preference.SummaryProvider).
package na;

import androidx.preference.Preference;

public interface JsonHooks {
    CharSequence provideSummary(Preference preference);
}
