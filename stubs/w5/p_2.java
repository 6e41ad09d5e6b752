// Stands in for w5.p_2 of the app's shrunk build: an object built from the seven providers of a
// module (download.n3_2), which it keeps.
package w5;

public class p_2 {
    public final Object a, b, c, d, e, f, g;

    public p_2(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
