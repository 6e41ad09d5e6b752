// Stands in for ma.StatsHelper of the app's shrunk build: the helper an analytics executor hands
// out for its statistics.
package ma;

public class StatsHelper {
    public StatsHelper() {
    }
}
