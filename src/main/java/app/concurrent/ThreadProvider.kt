/*
 * Builds a threading target on each invoke. THREAD_POOL yields a new single-thread executor every
 * call, and MAIN_HANDLER yields a new Handler on the main looper.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

class ThreadProvider
constructor(private val kind: Int): () -> Any
{
	companion object
	{
		@JvmField
		val THREAD_POOL: ThreadProvider = ThreadProvider(0)
		@JvmField
		val MAIN_HANDLER: ThreadProvider = ThreadProvider(1)
	}
	
	override fun invoke(): Any
	{
		return when (kind)
		{
			0 -> Executors.newFixedThreadPool(1)
			
			else -> Handler(Looper.getMainLooper())
		}
	}
}
