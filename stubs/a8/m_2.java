// Stand-in for Play services' TaskApiCall.Builder (obfuscated a8.m_2).
package a8;

public class m_2 {
    /** The remote call to run. */
    public Object a;
    public boolean b = true;
    /** Whether missing features are resolved automatically. */
    public boolean c;
    /** The features the call needs. */
    public Object[] d;
    /** The method key. */
    public int e;

    public final e0_2 a() {
        if (a == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return new e0_2(a, d, c, e);
    }
}
