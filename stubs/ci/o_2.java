// Stands in for ci.o_2 of the app's shrunk build: Kotlin's string helpers (Q: contains, R: equals,
// each with an ignore-case flag).
package ci;

public final class o_2 {
    private o_2() {
    }

    public static boolean Q(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean R(String a, String b, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(a, b, ignoreCase);
    }
}
