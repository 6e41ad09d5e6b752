// Stand-in for a ktor pipeline configuration (obfuscated zf.e0_2); holds no settings of its own.
package zf;

public class e0_2 {
    public e0_2() {
    }
}
