package app.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background thread pool that tasks run on.
 */
public class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final Executor executor = Executors.newCachedThreadPool();
}
