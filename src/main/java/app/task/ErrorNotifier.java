package app.task;

/**
 * Tracks a faulted task until its error has been read.
 */
public class ErrorNotifier {
    public Task<?> task;
}
