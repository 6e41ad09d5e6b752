/*
 * Deferred call that passes the stored value to the target hub's onSuccess whenever invoked.
 */
package app.concurrent

import app.kino.ui.CallbackHub

class SuccessCallback
constructor(private val target: CallbackHub, private val value: Any?, private val kind: Int): () -> Unit
{
	override fun invoke()
	{
		when (kind)
		{
			0 -> target.onSuccess(value)
	
			else -> target.onSuccess(value)
		}
	}
}
