/*
 * Runs per-activity setup once the activity's context becomes available, with kind choosing the
 * branch. Kind 0 installs the AppCompat delegate and restores its state, and kinds 1, 2 and 4 call
 * the activity's own inject. Kinds 3, 5 and the rest take dependencies from the generated
 * component, guarded by the activity's injected flag so a repeated callback sets fields only once.
 * Each branch casts activity to a concrete class, so a kind that does not match the activity
 * throws ClassCastException.
 */
package app.inject

import android.content.Context
import app.api.KinoApi
import app.billing.InAppBillingInjector
import app.core2.MultiHandler
import app.kino.ui.BaseComponent
import app.hms.HmsBillingInjector
import app.kino.ui.BaseActivity
import app.kino.ui.PlayVideoInjector
import parental.ParentalControl
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.di.ExpandedCastActivityComponent
import ru.obsavel.android.hms.HMSBillingActivity
import ru.obsavel.android.modules.billing.InAppBillingActivity
import ru.obsavel.android.ui.activity.MovieActivity
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.obsavel.android.ui.activity.SettingsActivity

class ContextInjector
constructor(private val activity: AppCompatActivity, private val kind: Int): OnContextAvailableListener
{
	override fun onContextAvailable(context: Context)
	{
		when (kind)
		{
			0 ->
			{
				val delegate: AppCompatDelegate = activity.delegate
				// The view factory is installed before onCreate, which is the order
				// AppCompatDelegate expects.
				delegate.installViewFactory()
				// Consuming the bundle saved under this key removes it from the registry, and the
				// result is null when nothing was restored, which onCreate accepts.
				val state = activity.savedStateRegistry
					.consumeRestoredStateForKey("androidx:appcompat")
				delegate.onCreate(state)
			}
	
			1 -> (activity as BaseActivity).inject()
			4 -> (activity as SettingsActivity).inject()
			
			2 ->
			{
				val movieActivity: MovieActivity = activity as MovieActivity
				movieActivity.inject()
			}
			
			3 ->
			{
				val playVideoActivity: PlayVideoActivity = activity as PlayVideoActivity
				if (!playVideoActivity.injected)
				{
					playVideoActivity.injected = true
					playVideoActivity.parentalControl = (playVideoActivity.generatedComponent() as PlayVideoInjector as ExpandedCastActivityComponent)
						.singletonComponent.parentalControlProvider.get() as ParentalControl
				}
			}
			
			5 ->
			{
				val playVideoActivity: HMSBillingActivity = activity as HMSBillingActivity
				if (!playVideoActivity.injected)
				{
					playVideoActivity.injected = true
					(playVideoActivity.generatedComponent() as HmsBillingInjector).javaClass
				}
			}
			
			else ->
			{
				val playVideoActivity: InAppBillingActivity = activity as InAppBillingActivity
				if (!playVideoActivity.injected)
				{
					playVideoActivity.injected = true
					// hostLifecycle becomes a MultiHandler built around the KinoApi from the
					// singleton component's provider.
					playVideoActivity.hostLifecycle = MultiHandler((playVideoActivity.generatedComponent() as InAppBillingInjector as ExpandedCastActivityComponent)
						.singletonComponent.kinoApiProvider.get() as KinoApi)
				}
			}
		}
	}
}
