// Stand-in for ktor's ContentType.Application (obfuscated zf.c_2).
package zf;

public final class c_2 {
    /** application/* */
    public static final f_2 a = new f_2("application", "*");
    /** application/octet-stream */
    public static final f_2 b = new f_2("application", "octet-stream");

    private c_2() {
    }
}
