package app.concurrent

/** Marks a callback that receives the results of background calls of type [T]. */
interface ApiCallback<T>
