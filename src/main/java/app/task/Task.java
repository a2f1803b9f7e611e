/*
 * Implements a task that completes exactly once, with a result, a cancellation or an error. Each
 * completing method takes lock, sets the state, wakes threads waiting on lock and runs the queued
 * continuations. TaskCompletionSource owns an unfinished task and completes it from outside.
 * continueWith either queues a wrapper that later hands a ContinuationRunnable to an executor, or
 * submits that runnable at once if the task has already completed. call does the same with a
 * CallableRunnable. In both, a failing executor faults the returned task instead of throwing.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Task<TResult> {
    public static final Executor BACKGROUND_EXECUTOR;
    /**
     * Shared completed tasks that forResult returns for null and Boolean results, so those calls
     * create no new task; the static block below builds them.
     */
    public static Task<?> nullResult;
    public static Task<Boolean> trueResult;
    public static Task<Boolean> falseResult;
    public final Object lock = new Object();
    /**
     * Continuations queued before completion. runContinuations sets this to null afterwards, and
     * continueWith only adds while the task is still incomplete, so no add ever reaches the null
     * list.
     */
    public List<Continuation<TResult, Void>> continuations = new ArrayList<>();
    public boolean completed;
    public boolean cancelled;
    public TResult result;
    public Exception error;
    /**
     * Set to true by each getError call that finds an error, and reset to false when trySetError
     * stores one.
     */
    public boolean errorHandled;
    public ErrorNotifier registration;

    static {
        BACKGROUND_EXECUTOR = TaskExecutors.INSTANCE.executor;
        nullResult = new Task<>(null);
        // Boolean.valueOf passes a Boolean, so overload resolution picks Task(TResult) without
        // unboxing. trueResult therefore holds the result true, rather than being cancelled as
        // Task(boolean) with true would be.
        trueResult = new Task<>(Boolean.valueOf(true));
        falseResult = new Task<>(Boolean.valueOf(false));
    }

    public Task() {
    }


    /**
     * Completes the task at once: true cancels it, and false completes it with a null result.
     */
    public Task(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    public Task(TResult value) {
        trySetResult(value);
    }

    /**
     * Returns a completed task with the given result; null and boolean results share cached tasks.
     */
    @SuppressWarnings("unchecked")
    public static <TResult> Task<TResult> forResult(TResult value) {
        if (value == null) {
            return (Task<TResult>) nullResult;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? (Task<TResult>) trueResult : (Task<TResult>) falseResult;
        }
        // A fresh task is incomplete, so trySetResult returns true here and the task comes back
        // completed with value.
        Task<TResult> task = new Task<>();
        if (!task.trySetResult(value)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
        return task;
    }


    /**
     * @param callable the callable or method to run
     * @param executor the executor
     * @param <TResult> the result of the task
     * @return the task
     */
    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor) {
        // The returned task belongs to a new completion source that is handed to CallableRunnable.
        // If executor.execute throws, for example by rejecting the job, the task is faulted with
        // that exception wrapped in ExecutorException, and nothing escapes to the caller.
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        try {
            executor.execute(new CallableRunnable(tcs, callable));
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
        return tcs.task;
    }

    /**
     * @return {@code true} if this task completed, whether faulted, cancelled, or successful.
     */
    public boolean isCompleted() {
        // Reads take the same lock as the writers, so a thread sees the state set by whichever
        // thread completed the task.
        synchronized (lock) {
            return this.completed;
        }
    }

    /**
     * @return {@code true} if this task was cancelled.
     */
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /**
     * @return {@code true} if this task ended in the error state.
     */
    public boolean isFaulted() {
        // Goes through getError, so asking whether the task faulted also marks the error as
        // handled and detaches registration.
        synchronized (lock) {
            return getError() != null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * When an error is present, reading it sets errorHandled to true and clears the link in both
     * directions (registration.task, then this field), so a later read finds nothing left to
     * clear.
     */
    public Exception getError() {
        synchronized (lock) {
            if (error != null) {
                errorHandled = true;
                if (registration != null) {
                    registration.task = null;
                    registration = null;
                }
            }
            return error;
        }
    }

    /**
     * Runs each queued continuation synchronously on the completing thread while lock is held; the
     * lock is taken again re-entrantly, since the trySet methods already hold it. A checked
     * exception is wrapped in RuntimeException. Any exception stops the loop, skips the remaining
     * continuations and the nulling below, and propagates out of the trySet call even though
     * completed is already true.
     */
    public final void runContinuations() {
        synchronized (lock) {
            for (final Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // The trySet methods return early once completed is set, so they reach this point at
            // most once per task.
            continuations = null;
        }
    }

    public boolean trySetCancelled() {
        synchronized (lock) {
            // The first completion wins; any later cancel, result or error attempt returns false
            // and changes nothing.
            if (completed) {
                return false;
            }

            // State is written before notifyAll and the continuations, so woken threads and
            // continuations both see the final state.
            completed = true;
            cancelled = true;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public boolean trySetError(Exception error) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.error = error;
            // A newly stored error counts as unhandled until some caller reads it through getError
            // or isFaulted.
            errorHandled = false;
            lock.notifyAll();
            runContinuations();

            return true;
        }
    }


    /**
     * Creates a continuation that executes based on the completion of this task.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> callback, final Executor executor, final CancellationToken ct) {
        // The check and the add happen under one lock, so a completion running at the same time
        // cannot slip between them. When the task is already complete, the runnable is submitted
        // after the lock is released.
        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();

        synchronized (lock) {
            completed = this.isCompleted();
            if (!completed) {
                // The queued wrapper runs inside runContinuations under lock and only submits the
                // real callback to executor. A rejected submission faults the returned task with
                // ExecutorException.
                this.continuations.add(
                        new Continuation<TResult, Void>() {
                            @Override
                            public Void then(Task<TResult> task) {
                                try {
                                    executor.execute(
                                            new ContinuationRunnable(tcs, callback, task));
                                } catch (Exception e) {
                                    tcs.setError(new ExecutorException(e));
                                }
                                return null;
                            }
                        });
            }
        }

        // The task is already complete, so the callback is submitted at once with this task, using
        // the same rejection handling as the queued case.
        if (completed) {
            try {
                executor.execute(
                        new ContinuationRunnable(tcs, callback, this));
            } catch (Exception e) {
                tcs.setError(new ExecutorException(e));
            }
        }
        return tcs.task;
    }

}
