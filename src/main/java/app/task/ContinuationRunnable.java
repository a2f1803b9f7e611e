/*
 * Bridges a completed task to its continuation: run calls then on the finished task and completes
 * the continuation's own TaskCompletionSource with the outcome.
 */
package app.task;

/**
 * Runs the continuation on the completed task and completes the continuation's own task.
 */
public class ContinuationRunnable<TResult, TContinuationResult> implements Runnable {
    public final TaskCompletionSource<TContinuationResult> tcs;
    public final Continuation<TResult, TContinuationResult> callback;
    public final Task<TResult> task;

    public ContinuationRunnable(TaskCompletionSource<TContinuationResult> tcs,
                                Continuation<TResult, TContinuationResult> callback, Task<TResult> task) {
        this.tcs = tcs;
        this.callback = callback;
        this.task = task;
    }

    public void run() {
        try {
            // An exception from then faults the new task instead of escaping into the executor's
            // thread.
            tcs.setResult(callback.then(task));
        } catch (Exception e) {
            tcs.setError(e);
        }
    }
}
