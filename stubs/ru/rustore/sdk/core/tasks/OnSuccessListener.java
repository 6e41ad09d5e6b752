// Stand-in for RuStore SDK's ru.rustore.sdk.core.tasks.OnSuccessListener: gets a task's result.
package ru.rustore.sdk.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
