// Stands in for the RuStore SDK's obfuscated subscription handle ml.h (h_2 here): lets the observer
// cancel what it subscribed to.
package ml;

public interface h_2 {
    void dispose();
}
