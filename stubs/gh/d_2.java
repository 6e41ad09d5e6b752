// Stands in for kotlin.Pair as shrunk into the app (gh.d_2): two values a and b.
package gh;

public final class d_2 {
    public final Object a;
    public final Object b;

    public d_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
