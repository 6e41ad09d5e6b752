// Stand-in for androidx's Fragment as the app's shrunk build names it (u): the Hilt fragment base
// (app.kino.ui.HiltFragmentBase) overrides its shrunk members, which are joined here to the real
// Fragment's getContext, onGetLayoutInflater and onAttach.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class u_2 extends Fragment {
    /** mCalled: an onAttach(Activity) override sets it in place of calling the base. */
    public boolean C;

    /** getContext, as the host gives it. */
    public Context g() {
        return super.getContext();
    }

    @Override
    public Context getContext() {
        return g();
    }

    /** onGetLayoutInflater */
    public LayoutInflater A(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return A(savedInstanceState);
    }

    /** onAttach(Activity) */
    public void t(Activity activity) {
        super.onAttach(activity);
        C = true;
    }

    @Override
    public void onAttach(Activity activity) {
        C = false;
        t(activity);
        if (C) {
            // Fragment.onAttach(Activity) only marks the call as made.
            super.onAttach(activity);
        }
    }

    /** onAttach(Context) */
    public void u(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Context context) {
        u(context);
    }

    /** getActivity, as the screens that open other screens from a fragment call it. */
    public FragmentActivity e() {
        return getActivity();
    }
}
