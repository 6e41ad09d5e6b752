/*
 * Wraps a Kotlin function as a Runnable; run calls it and discards the result.
 */
package app.concurrent

class ActionRunnable
constructor(private val kind: Int, private val action: () -> Any?): Runnable
{
	override fun run()
	{
		when (kind)
		{
			0 -> action.invoke()
			1 -> action.invoke()
			2 -> action.invoke()
			else -> action.invoke()
		}
	}
}
