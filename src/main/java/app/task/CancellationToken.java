package app.task;

/**
 * Token passed to continueWith; nothing cancels through it yet.
 */
public class CancellationToken {
}
