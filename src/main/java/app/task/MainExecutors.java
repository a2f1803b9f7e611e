package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on the main thread.
 */
public class MainExecutors {
    public static final MainExecutors INSTANCE = new MainExecutors();
    public final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);
}
