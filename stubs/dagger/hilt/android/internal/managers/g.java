// Stand-in for Hilt's component managers as the app's obfuscated build merged them into one class
// g (ApplicationComponentManager, and for fragments and views FragmentComponentManager /
// ViewComponentManager): builds the owner's component once, on first request, and keeps it.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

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
                    if (!(owner instanceof InstanceProvider)) {
                        throw new IllegalStateException("No component supplier for " + owner.getClass().getName());
                    }
                    component = ((InstanceProvider) owner).provide();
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
