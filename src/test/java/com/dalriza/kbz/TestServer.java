package com.dalriza.kbz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.KbzServer;

/**
 * Starts the server stand-in once per sandbox and points the app's "lns" setting at it.
 */
public final class TestServer {
    public static KbzServer server;

    public static KbzServer start() throws IOException {
        if (server == null) {
            server = KbzServer.start(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("hyv_data", Context.MODE_PRIVATE).edit()
                .putString("lns", server.baseUrl()).commit();
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
