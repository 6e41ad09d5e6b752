// Stands in for w1.q_2 of the app's shrunk build: a stream interceptor; a tells whether it
// checksums the stream, c is the next stage, d the dispatcher and e the compressor it works with.
package w1;

public class q_2 {
    public boolean a;
    public Object c;
    public Object d;
    public Object e;
}
