// Stand-in for the Cast SDK's internal device client (obfuscated q7.b0_2): no Cast device exists
// here, so every call it is given fails as not connected (see z7.i_2).
package q7;

public class b0_2 extends z7.i_2 implements d0_2 {
    /** The client's logger. */
    public static final v7.b_2 H = new v7.b_2("CastClient", null);
    /** The listener the client registers with the device controller. */
    public final a0_2 l = new a0_2();
}
