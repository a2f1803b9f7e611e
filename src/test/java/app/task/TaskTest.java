/*
 * Checks Task's completion rules with an executor that runs work on the calling thread, so every
 * task is finished when call or continueWith returns.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskTest {
    private final Executor inline = Runnable::run;

    @Test
    public void callCompletesWithTheResultOrTheError() {
        assertEquals("done", Task.call(() -> "done", inline).getResult());
        IllegalStateException boom = new IllegalStateException("boom");
        Task<String> failed = Task.call(() -> { throw boom; }, inline);
        assertTrue(failed.isCompleted());
        assertSame(boom, failed.getError());
    }

    @Test
    public void callOnARefusingExecutorFaultsWithExecutorException() {
        // An executor that throws on execute leaves the task faulted with ExecutorException rather
        // than throwing to the caller.
        Task<String> task = Task.call(() -> "never", command -> { throw new IllegalStateException("full"); });
        assertTrue(task.getError() instanceof ExecutorException);
    }

    @Test
    public void continueWithRunsOnceBeforeOrAfterCompletion() {
        TaskCompletionSource<Integer> tcs = new TaskCompletionSource<>();
        int[] runs = new int[1];
        // Attached before completion, the continuation runs on setResult(21) and gives 42.
        // Attached after, it runs at once and gives 22, and runs ends at 2.
        Task<Integer> before = tcs.task.continueWith(t -> { runs[0]++; return t.getResult() * 2; }, inline, null);
        assertEquals(0, runs[0]);
        tcs.setResult(21);
        assertEquals(Integer.valueOf(42), before.getResult());
        Task<Integer> after = tcs.task.continueWith(t -> { runs[0]++; return t.getResult() + 1; }, inline, null);
        assertEquals(Integer.valueOf(22), after.getResult());
        assertEquals(2, runs[0]);
    }

    @Test
    public void aSecondCompletionIsRefused() {
        TaskCompletionSource<String> tcs = new TaskCompletionSource<>();
        tcs.setResult("first");
        try {
            // Completing twice throws IllegalStateException and keeps the first result.
            tcs.setError(new Exception("second"));
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("first", tcs.task.getResult());
        }
        // forResult(null) hands back one shared instance.
        assertSame(Task.forResult(null), Task.forResult(null));
    }
}
