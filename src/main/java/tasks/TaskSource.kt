package tasks

import com.google.android.gms.tasks.TaskCompletionSource

/** The completing side of a Play services task: [task] finishes when [setResult] is called. */
open class TaskSource : TaskCompletionSource<Any?>()
