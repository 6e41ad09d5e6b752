// Stand-in for HMS's com.huawei.hmf.tasks.Task: an already finished task that hands its result or
// its failure to the listeners added to it.
package com.huawei.hmf.tasks;

import tasks.FailureCallback;
import tasks.OnFailureListener;

/**
 * Finished when made, so a matching listener runs at once when added, unlike the abstract HMS
 * Task, which can complete later.
 */
public final class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(FailureCallback<?> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
