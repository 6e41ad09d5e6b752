// Stand-in for RuStore SDK's ru.rustore.sdk.core.tasks.OnFailureListener: gets a task's failure.
package ru.rustore.sdk.core.tasks;

public interface OnFailureListener {
    void onFailure(Throwable throwable);
}
