package listeners

/** A listener kept in an inject.ListenerRegistry. */
interface StateListener
