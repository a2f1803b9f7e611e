// Stand-in for the support media session: a framework MediaSession; its callback a_2 gets play/pause/stop/previous/next.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.Context;
import android.media.session.MediaSession;

public class MediaSessionCompat {
    /** The session last made active, found by the media button receiver. */
    public static MediaSessionCompat active;

    public final MediaSession session;
    public final Impl a_5 = new Impl();
    public a_2 callback;
    public PlaybackStateCompat state;

    public MediaSessionCompat(Context context, String tag) {
        session = new MediaSession(context, tag);
    }

    public void a(boolean on) {
        session.setActive(on);
        if (on) active = this;
        else if (active == this) active = null;
    }

    public void setPlaybackState(PlaybackStateCompat playbackState) {
        a_5.a(playbackState);
    }

    public void a(final a_2 cb) {
        callback = cb;
        // Only pause, play, previous, stop and next reach a_2 in this stub, while the support
        // Callback also receives seek, fast-forward, rewind and custom actions.
        session.setCallback(cb == null ? null : new MediaSession.Callback() {
            @Override public void onPause() { cb.a(); }
            @Override public void onPlay() { cb.b(); }
            @Override public void onSkipToPrevious() { cb.c(); }
            @Override public void onStop() { cb.d(); }
            @Override public void onSkipToNext() { cb.e(); }
        });
    }

    public class Impl {
        public void a(int flags) {
            session.setFlags(flags);
        }

        public void a(PendingIntent mediaButtonReceiver) {
            session.setMediaButtonReceiver(mediaButtonReceiver);
        }

        public void a(PlaybackStateCompat playbackState) {
            state = playbackState;
            session.setPlaybackState(playbackState.toFramework());
        }
    }

    /** Callback: a() pause, b() play, c() previous, d() stop, e() next. */
    public static class a_2 {
        public void a() {}
        public void b() {}
        public void c() {}
        public void d() {}
        public void e() {}
    }
}
