// Stands in for the RuStore SDK's obfuscated error dl.a: the SDK could not connect to the RuStore
// app in time (app/core2/MultiHandler).
package dl;

public class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }
}
