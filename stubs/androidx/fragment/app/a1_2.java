// Stands in for androidx.fragment's obfuscated a1_2 (SpecialEffectsController.Operation): the final
// state (a, ordinal of REMOVED/VISIBLE/GONE/INVISIBLE) to apply to the fragment's view (c), as
// push.dispatch.NotificationTask kind 2 reads them.
package androidx.fragment.app;

public class a1_2 {
    public int a;
    public Fragment c;

    public a1_2(int finalState, Fragment fragment) {
        this.a = finalState;
        this.c = fragment;
    }
}
