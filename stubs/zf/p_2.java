// Stand-in for a ktor pipeline (obfuscated zf.p_2): the phases it runs are chosen by kind.
package zf;

public class p_2 {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }
}
