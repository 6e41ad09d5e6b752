// Stands in for sd.a_2 of the app's shrunk build: the shared HMS activity manager, created once
// (a holds it).
package sd;

public final class a_2 {
    public static a_2 a;

    public a_2() {
    }
}
