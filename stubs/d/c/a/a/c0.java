// Stand-in for the player's inner implementation (plain): the members App's release path touches.
package d.c.a.a;

import android.os.Handler;
import android.os.Looper;

public class c0 {
    public Internal f = new Internal();
    public Handler e = new Handler(Looper.getMainLooper());
    public Info t_2 = new Info(1);

    /**
     * The three reset flags are ignored and the info holds only the state, unlike ExoPlayer.
     */
    public Info a(boolean resetPosition, boolean resetState, boolean resetError, int state) {
        return new Info(state);
    }

    public static class Internal {
        public Runnable r;

        public void i() {
            if (r != null) r.run();
        }
    }

    public static class Info {
        public final int a;

        public Info(int state) {
            a = state;
        }
    }
}
