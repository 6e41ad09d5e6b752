package naming

/** Name kinds for renaming: 0 = host name ("name.local."), 1 = service instance name. */
object NameTypes {
    /** The switch index of a name type; an unknown type gives -1. */
    @JvmStatic
    fun ordinal(type: Int): Int = if (type == 0 || type == 1) type else -1
}
