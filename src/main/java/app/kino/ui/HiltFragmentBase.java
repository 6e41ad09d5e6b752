/*
 * Shared base for two Hilt fragments, chosen by variant: 0 expects the MyMovies types and any
 * other value expects the Collection types. The class builds one component manager lazily under
 * double-checked locking. It wraps the parent context in an l_2 the first time a context is
 * needed. It fetches the component only once, so repeated attach calls do not repeat that work.
 * The two variant branches run the same steps and differ only in the types they cast to, so a
 * variant that does not match the subclass fails with ClassCastException on the first attach.
 */
package app.kino.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.u_2;

import app.checks.Checks;
import app.components.ComponentOwner;
import app.screens.CollectionFragment;
import app.screens.CollectionFragmentComponent;
import dagger.hilt.android.internal.managers.g;
import dagger.hilt.android.internal.managers.l_2;
import ru.obsavel.android.ui.activity.MyMoviesFragment;

public abstract class HiltFragmentBase extends u_2 implements ComponentOwner {
    /**
     * 0 selects the MyMoviesComponent and MyMoviesFragment casts; every other value selects the
     * Collection casts.
     */
    public final int variant;
    /**
     * Set when the wrapper is built. Once it is true, g() returns the wrapper even if the parent
     * reports no context.
     */
    public boolean contextAvailable = false;
    public l_2 contextWrapper = null;
    public final Object lock = new Object();
    public volatile g componentManager = null;
    /**
     * Guards the one-time component fetch in both attach overrides, so only the first attach
     * performs it.
     */
    public boolean injected = false;

    public HiltFragmentBase(int func) {
        this.variant = func;
    }

    /**
     * Every call after the first reuses the same manager and asks it again for its generated
     * component.
     */
    private final Object lockedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new g(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context g() {
        // Returns null only when the parent has no context and no wrapper has been made available.
        // Otherwise it builds the wrapper if needed and returns it.
        if (super.g() == null && !this.contextAvailable) {
            return null;
        }
        switch (this.variant) {
            case 0:
                initContextWrapper();
                break;
            default:
                initContextWrapperLegacy();
                break;
        }
        return this.contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            case 0:
                return lockedComponent();
            default:
                return lockedComponent();
        }
    }

    /**
     * Runs its body only on the first call: that call wraps super.g() in an l_2 and stores the
     * result of d_2.D on the same context. Later calls keep the existing wrapper.
     */
    public void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new l_2(super.g(), this);
            this.contextAvailable = com.bumptech.glide.d_2.D(super.g());
        }
    }

    /**
     * Same steps as initContextWrapper; the non-zero variants use it.
     */
    public void initContextWrapperLegacy() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new l_2(super.g(), this);
            this.contextAvailable = com.bumptech.glide.d_2.D(super.g());
        }
    }

    @Override
    public final LayoutInflater A(Bundle savedInstanceState) {
        // Each call wraps the parent's inflater in a fresh l_2 tied to this fragment, rather than
        // reusing contextWrapper.
        switch (variant) {
            case 0: {
                LayoutInflater inflater = super.A(savedInstanceState);
                return inflater.cloneInContext(new l_2(inflater, this));
            }
            default: {
                LayoutInflater inflater = super.A(savedInstanceState);
                return inflater.cloneInContext(new l_2(inflater, this));
            }
        }
    }

    @Override
    public final void t(Activity activity) {
        switch (variant) {
            case 0: {
                C = true;
                l_2 wrapper = this.contextWrapper;
                // Passes only when there is no wrapper yet or g.c(wrapper) is this same activity;
                // otherwise checkState fails with the message about onAttach being called more
                // than once.
                Checks.checkState(wrapper == null || g.c(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initContextWrapper();
                // Only the first attach fetches and casts the component, so a component of the
                // wrong type fails here, once.
                if (!this.injected) {
                    this.injected = true;
                    MyMoviesComponent component = (MyMoviesComponent) generatedComponent();
                    MyMoviesFragment fragment = (MyMoviesFragment) this;
                    // the component has nothing to inject into this fragment
                    component.getClass();
                }
                break;
            }
            default: {
                C = true;
                l_2 wrapper = this.contextWrapper;
                Checks.checkState(wrapper == null || g.c(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initContextWrapperLegacy();
                if (!this.injected) {
                    this.injected = true;
                    CollectionFragmentComponent component = (CollectionFragmentComponent) generatedComponent();
                    CollectionFragment fragment = (CollectionFragment) this;
                    // the component has nothing to inject into this fragment
                    component.getClass();
                }
                break;
            }
        }
    }

    @Override
    public final void u(Context context) {
        switch (variant) {
            case 0: {
                // Calls the parent first, then builds the wrapper and runs the same one-time
                // component fetch as t().
                super.u(context);
                initContextWrapper();
                if (!this.injected) {
                    this.injected = true;
                    MyMoviesComponent component = (MyMoviesComponent) generatedComponent();
                    MyMoviesFragment fragment = (MyMoviesFragment) this;
                    component.getClass();
                }
                break;
            }
            default: {
                super.u(context);
                initContextWrapperLegacy();
                if (!this.injected) {
                    this.injected = true;
                    CollectionFragmentComponent component = (CollectionFragmentComponent) generatedComponent();
                    CollectionFragment fragment = (CollectionFragment) this;
                    component.getClass();
                }
                break;
            }
        }
    }
}
