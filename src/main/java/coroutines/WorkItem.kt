package coroutines

/** One unit of work handed to a [TaskQueue]. */
fun interface WorkItem : Runnable
