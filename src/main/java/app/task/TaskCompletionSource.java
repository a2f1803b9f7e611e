package app.task;

/**
 * Producer side of a Task. It owns the task and completes it once; unlike the trySet methods on
 * Task, these setters throw IllegalStateException when the task has already completed.
 */
public class TaskCompletionSource<TResult> {

    /**
     * A task associated with this TaskCompletionSource.
     */
    public final Task<TResult> task;

    /**
     * Creates a new unfinished task.
     */
    public TaskCompletionSource() {
        task = new Task<>();
    }

    /**
     * Completes the task by putting it in the cancelled state, then notifying
     * all threads waiting on this Task and running all of its continuations.
     *
     * @throws java.lang.IllegalStateException if this task isn't still live
     */

    public void cancel() {
        // Fails if a result, error or cancellation was already set by any path.
        if (!task.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * Completes the task by mutating its result, then notifying
     * all threads waiting on this Task and running all of its continuations.
     *
     * @throws java.lang.IllegalStateException if this task isn't still live
     */

    public void setResult(TResult result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * Completes the task by putting it in the faulted state and setting the
     * error, then notifying all threads waiting on this Task and running all of its
     * continuations.
     *
     * @throws java.lang.IllegalStateException if this task isn't still live
     */

    public void setError(Exception error) {
        if (!task.trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

}
