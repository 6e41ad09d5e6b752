/*
 * Gives a fragment a Hilt component and a wrapped context, and injects it once when it is
 * attached. onAttach builds the context wrapper in ensureContext, then injectOnce reads the
 * component from generatedComponent. injectOnce casts that component to
 * ExpandedCastActivityInjector, calls createAppConfig on its singletonComponent, and stores the
 * playerDataSource value as parentalControl on this fragment, which is cast to
 * SettingsActivity.SettingsActivityEntryPoint. getContext and onGetLayoutInflater hand out the
 * wrapper instead of the base context.
 */
package ru.obsavel.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.di.ExpandedCastActivityInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import fragment.BaseFragment;

import validation.Checks;

import parental.ParentalControl;

public abstract class HiltComponentFragment extends BaseFragment implements components.ComponentSource {

	/**
	 * Created lazily by ensureContext and returned from getContext; null until the first attach or
	 * context request.
	 */
	public FragmentContextWrapper componentManager;
	/**
	 * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
	 * has fully built.
	 */
	public volatile FragmentComponentManager component;
	public boolean contextReady = false;
	public final Object componentLock = new Object();
	/**
	 * Set before the injection work runs, so a second onAttach call skips the body.
	 */
	public boolean injected = false;

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The cloned inflater carries the fragment's context wrapper, so views inflated through it
		// get that context.
		return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
	}

	public final void ensureContext() {
		if (componentManager == null) {
			Context context = super.getContext();
			componentManager = new FragmentContextWrapper(context, this);
			// Stored so getContext can tell whether to return null when the base context is
			// absent.
			contextReady = com.bumptech.glide.ContextCheck.isReady(super.getContext());
		}
	}

	public final void injectOnce() {
		if (!injected) {
			injected = true;
			ActivityComponentEntryPoint entryPoint = (ActivityComponentEntryPoint)generatedComponent();
			SettingsActivity.SettingsActivityEntryPoint settingsActivity = (SettingsActivity.SettingsActivityEntryPoint) this;

			AppComponent appComponent = ((ExpandedCastActivityInjector)entryPoint).singletonComponent;
			appComponent.createAppConfig();
			settingsActivity.parentalControl = (ParentalControl) appComponent.playerDataSource.get();
		}
	}

	@Override
	public final Context getContext() {
		// Returns null only when there is no base context and no ready flag; otherwise it builds
		// the wrapper if needed.
		if (super.getContext() == null && !contextReady) {
			return null;
		}
		ensureContext();
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		if (component == null) {
			Object object = componentLock;
			synchronized (object) {
				if (component == null) {
					component = new FragmentComponentManager(this);
				}
			}
		}
		return component.generatedComponent();
	}

	@Override
	public final void onAttach(Activity activity) {
		called = true;
		FragmentContextWrapper manager = componentManager;
		// A re-attach is accepted only if the wrapper was built for this same activity.
		Checks.checkState(manager == null || FragmentComponentManager.findActivity(manager) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContext();
		injectOnce();

	}

	@Override
	public final void onAttach(Context context) {
		// The base attach runs first so that super.getContext is set before ensureContext wraps
		// it.
		super.onAttach(context);
		ensureContext();
		injectOnce();
	}
}
