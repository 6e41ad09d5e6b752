package app.concurrent

class SuccessCallback
constructor(private val target: StatusEvent, private val value: Any?, private val kind: Int): () -> Unit
{
	// Both branches deliver the same value to onSuccess.
	override fun invoke()
	{
		when (kind)
		{
			0 -> target.onSuccess(value)
	
			else -> target.onSuccess(value)
		}
	}
}
