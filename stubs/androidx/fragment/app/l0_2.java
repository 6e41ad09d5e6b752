// Stands in for fragment's obfuscated androidx.fragment.app.l0 (FragmentManager.LaunchedFragmentInfo):
// the who of the fragment that launched a request, and its request code.
package androidx.fragment.app;

public final class l0_2 {
    public final String a;
    public final int b;

    public l0_2(String who, int requestCode) {
        this.a = who;
        this.b = requestCode;
    }
}
