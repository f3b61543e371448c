// Stand-in for Play core's task (review service): an already successful task.
package com.google.android.play.core.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Calls listener synchronously; Play's task calls it later.
        listener.onComplete(this);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean isSuccessful() {
        return true;
    }

    /** The task's result. */
    public T getResult() {
        return result;
    }
}
