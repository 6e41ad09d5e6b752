/*
 * Deferred call that hands the stored throwable to the target hub's logFailure whenever invoked.
 */
package app.concurrent

import app.kino.ui.CallbackHub

class FailureCallback
constructor(private val target: CallbackHub, private val error: Throwable, private val kind: Int): () -> Unit
{
	override fun invoke()
	{
		when (kind)
		{
			0 -> target.logFailure(error)
			
			else -> target.logFailure(error)
		}
	}
}
