package holders

/** Holds a delegate; [complete] tells it, when it can be told, that the work is done. */
open class DelegateHolder(@JvmField var delegate: Any?) {
    /**
     * Does nothing unless delegate is a Runnable; a null delegate is ignored too.
     */
    open fun complete() {
        (delegate as? Runnable)?.run()
    }
}
