package app.dispatch

/** Listens on the looper a component is bound to. */
interface LooperListener
