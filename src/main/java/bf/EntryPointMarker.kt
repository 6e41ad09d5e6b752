package bf

/** Marks a component that serves as an entry point for views and fragments. */
interface EntryPointMarker
