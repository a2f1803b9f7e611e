// Stand-in for the support playback state: state, position, speed and actions; b_2 builds it.
package android.support.v4.media.session;

import android.media.session.PlaybackState;

public class PlaybackStateCompat {
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;

    public final int state;
    public final long position, actions;
    public final float speed;

    PlaybackStateCompat(int state, long position, float speed, long actions) {
        this.state = state;
        this.position = position;
        this.speed = speed;
        this.actions = actions;
    }

    PlaybackState toFramework() {
        // Only state, position, speed and actions pass on here; the support class also carries
        // buffered position, error message and custom actions.
        return new PlaybackState.Builder().setState(state, position, speed).setActions(actions).build();
    }

    public static class b_2 {
        public long f;
        int state;
        long position;
        float speed;

        public b_2 a(int state, long position, float speed) {
            this.state = state;
            this.position = position;
            this.speed = speed;
            return this;
        }

        public PlaybackStateCompat a() {
            return new PlaybackStateCompat(state, position, speed, f);
        }
    }
}
