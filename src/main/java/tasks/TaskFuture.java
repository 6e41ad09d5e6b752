package tasks;

import futures.BaseFuture;

/**
 * The future of a task run through a completion.FutureCompleter.
 */
public class TaskFuture extends BaseFuture {
}
