package app.inject

import android.content.Context
import app.api.KinoApi
import app.billing.InAppBillingInjector
import app.core2.MultiHandler
import app.kino.ui.BaseComponent
import app.hms.HmsBillingInjector
import app.kino.ui.BaseActivity
import app.kino.ui.PlayVideoInjector
import app.parental.ParentalControl
import c.b_2
import app.inject.o_2
import app.inject.u_2
import ru.obsavel.android.hms.HMSBillingActivity
import ru.obsavel.android.modules.billing.InAppBillingActivity
import ru.obsavel.android.ui.activity.MovieActivity
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.obsavel.android.ui.activity.SettingsActivity

class ContextInjector
constructor(private val activity: o_2, private val kind: Int): b_2
{
	// Runs once the context is available, before onCreate; kind picks which activity type target
	// holds, and a wrong kind fails the cast.
	override fun onContextAvailable(context: Context)
	{
		when (kind)
		{
			0 ->
			{
				val delegate: u_2 = activity.delegate
				delegate.a()
				// Looks up the "androidx:appcompat" saved-state entry between the delegate's two
				// calls; the order is kept.
				activity.savedStateRegistry
					.a("androidx:appcompat")
				delegate.d()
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
				// The injected flag stops a second context callback from injecting again.
				if (!playVideoActivity.injected)
				{
					playVideoActivity.injected = true
					playVideoActivity.parentalControl = (playVideoActivity.generatedComponent() as PlayVideoInjector as BaseComponent)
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
					// Wraps the singleton KinoApi in a MultiHandler as the host lifecycle.
					playVideoActivity.hostLifecycle = MultiHandler((playVideoActivity.generatedComponent() as InAppBillingInjector as BaseComponent)
						.singletonComponent.kinoApiProvider.get() as KinoApi)
				}
			}
		}
	}
}
