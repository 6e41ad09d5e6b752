// Stands in for p4.i_2 of the app's shrunk build: an HMS client handle of the given kind.
package p4;

public final class i_2 {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }
}
