// Stands in for the RuStore SDK's obfuscated error dl.b (an SDK exception with a message).
package dl;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
