/*
 * Turns a listener value into a deferred error report passed to t1_2.c, chosen by kind: kind 0
 * casts it to a ResultHandler and wraps it with the error in a ServiceFactory. Any other kind
 * casts it to a ListenerHandler and wraps its callback in a FailureCallback.
 */
package app.concurrent

import app.core.ServiceFactory
import app.kino.ui.CallbackHub
import com.google.android.gms.internal.cast.t1_2

class ListenerAction
constructor(scheduler: t1_2, private val error: Throwable, private val kind: Int): (Any?) -> Unit
{
	override fun invoke(p: Any?)
	{
		when (kind)
		{
			0 ->
			{
				val completionListenerHandler: ResultHandler = p as ResultHandler
				t1_2.c(ServiceFactory(completionListenerHandler, 6, error))
			}
			
			else ->
			{
				val listener: ListenerHandler = p as ListenerHandler
				val callback: CallbackHub? = listener.callback
				// A listener whose callback is null gets nothing scheduled.
				if (callback != null)
					t1_2.c(FailureCallback(callback, error, 1))
			}
		}
	}
}
