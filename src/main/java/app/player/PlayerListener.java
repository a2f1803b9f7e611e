/*
 * Overrides callbacks of p0.a_2 and links them to shared state in App: static fields, the app's
 * media session and playback-state builder, and app-wide broadcasts. Most overrides only call the
 * parent. The two-argument boolean/int callback turns player states into session playback states,
 * and the z callback logs the error and sends a broadcast.
 */
package app.player;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dalriza.kbz.tools.App;

import app.relic.RelicsFragment;

import d.c.a.a.h1.k0;
import d.c.a.a.j1.h;
import d.c.a.a.n0;
import d.c.a.a.p0;
import d.c.a.a.x0;
import d.c.a.a.z;

public class PlayerListener  extends p0.a_2 {

    public final App app;
    public PlayerListener(App app) {
        this.app = app;
    }
    @Override
    public void a(k0 trackGroups, h trackSelections) {
        super.a(trackGroups, trackSelections);
        // Only a nonzero y() is recorded, so a value of 0 never overwrites the saved
        // App.lastWindowIndex and App.lastPosition.
        if (App.player.y() != 0) {
            App.lastWindowIndex = App.player.y();
            App.lastPosition = App.player.A();
        }
        // The broadcast goes out only once RelicsFragment.relicList has been set to a non-null
        // value.
        if (RelicsFragment.relicList != null) {
            app.getApplicationContext().sendBroadcast(new Intent("com.dalriza.kbz.onTracksChanged"));
        }
    }

    @Override
    public void b(boolean isLoading) {
        super.b(isLoading);
    }

    @Override
    public void d(int repeatMode) {
        super.d(repeatMode);
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a(boolean shuffleModeEnabled) {
        super.a(shuffleModeEnabled);
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        super.a(playWhenReady, playbackState);

        // 3 = ready, 4 = ended
        if (playbackState == 3 && playWhenReady) {
            app.playbackStateBuilder.a(PlaybackStateCompat.STATE_PLAYING, App.player.A(), 1);
        } else if (playbackState == 3) {
            app.playbackStateBuilder.a(PlaybackStateCompat.STATE_PAUSED, App.player.A(), 1);
        } else if (playbackState == 4) {
            app.playbackStateBuilder.a(PlaybackStateCompat.STATE_STOPPED, App.player.A(), 1);
        }
        app.mediaSession.setPlaybackState(app.playbackStateBuilder.a());

    }
    @Override
    public void a(int reason) {
        super.a(reason);
    }

    @Override
    public void a(z error) {
        App.logInfo("پلیر خطا");
        App.logError(error);
        // The error is logged first and then reported only by the broadcast action, with no error
        // details in the intent.
        app.getApplicationContext().sendBroadcast(new Intent("com.dalriza.kbz.onPlayerError"));

    }

    @Override
    public void a(n0 playbackParameters) {
        super.a(playbackParameters);
    }

    /**
     * Left empty, with no super call, unlike the other overrides.
     */
    @Override
    public void a(x0 timeline, Object manifest, int reason) {

    }
}
