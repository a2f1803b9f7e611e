package app.task;

/**
 * An executor refused to run a task's work.
 */
public class ExecutorException extends RuntimeException {
    public ExecutorException(Exception cause) {
        super("An exception was thrown by an Executor", cause);
    }
}
