// Stands in for the RuStore SDK's obfuscated task result sink ol.d (a pending result that can be failed).
package ol;

public abstract class d_2 {
    /** Fails the pending result with this error. */
    public abstract void a(Throwable error);
}
