// Stands in for nc.b_2 of the app's shrunk build: the AppGallery Connect service region (b:
// unknown, c: China, d: Germany, e: Russia, f: Singapore).
package nc;

public final class b_2 {
    public static final b_2 b = new b_2("UNKNOWN");
    public static final b_2 c = new b_2("CN");
    public static final b_2 d = new b_2("DE");
    public static final b_2 e = new b_2("RU");
    public static final b_2 f = new b_2("SG");

    public final String code;

    private b_2(String code) {
        this.code = code;
    }
}
