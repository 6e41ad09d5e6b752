package coroutines

/** Runs the work items it is given, in the order they come. */
open class TaskQueue {
    open fun execute(item: WorkItem?) {
        // A null item is ignored; items run inline on the calling thread.
        item?.run()
    }
}
