// Stands in for jh.a_2 of the app's shrunk build: several functions combined into one (kind 0);
// it only keeps them.
package jh;

public final class a_2 {
    public final int kind;
    public final Object[] functions;

    public a_2(int kind, Object[] functions) {
        this.kind = kind;
        this.functions = functions;
    }
}
