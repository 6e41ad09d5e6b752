// Stand-in for Hilt's component managers as the app's obfuscated build merged them into one class
// g (ApplicationComponentManager, and for fragments and views FragmentComponentManager /
// ViewComponentManager): builds the owner's component once, on first request, and keeps it.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import provider.InstanceProvider;

public final class g {
    private final Object owner;
    private final Object lock = new Object();
    private volatile Object component;

    /** owner: the component supplier (an InstanceProvider), or the fragment or view to serve. */
    public g(Object owner) {
        this.owner = owner;
    }

    public Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    if (owner instanceof InstanceProvider) {
                        component = ((InstanceProvider) owner).provide();
                    } else if (owner instanceof Fragment) {
                        // A fragment's component is built by its host activity's component.
                        component = new FragmentComponentManager((Fragment) owner).generatedComponent();
                    } else if (owner instanceof View) {
                        // A view's component is built by the component of the activity it is in.
                        component = new ViewComponentManager((View) owner, false).generatedComponent();
                    } else {
                        throw new IllegalStateException("No component supplier for " + owner.getClass().getName());
                    }
                }
            }
        }
        return component;
    }

    /** findActivity: the Activity a (wrapped) context belongs to, or null. */
    public static Activity c(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
