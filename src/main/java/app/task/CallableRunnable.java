package app.task;

import java.util.concurrent.Callable;

/**
 * Runs the callable and completes the task with its result or its error.
 */
public class CallableRunnable<TResult> implements Runnable {
    public final TaskCompletionSource<TResult> tcs;
    public final Callable<TResult> callable;

    public CallableRunnable(TaskCompletionSource<TResult> tcs, Callable<TResult> callable) {
        this.tcs = tcs;
        this.callable = callable;
    }

    public void run() {
        try {
            tcs.setResult(callable.call());
        } catch (Exception e) {
            tcs.setError(e);
        }
    }
}
