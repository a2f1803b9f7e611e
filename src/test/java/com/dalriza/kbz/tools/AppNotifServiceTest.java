/*
 * Robolectric tests of AppNotifService and media key handling, checking the play state of the
 * static App.mediaPlayer and the icon on the posted notification. The playback tests install a
 * player prepared through ShadowMediaPlayer, and the After method clears the static field so it
 * does not carry into the next test.
 */
package com.dalriza.kbz.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;

import androidx.media.session.MediaButtonReceiver;

import com.dalriza.kbz.R;

import d.c.a.a.p0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppNotifServiceTest {
    Application app = RuntimeEnvironment.getApplication();

    @After
    public void noPlayer() {
        App.mediaPlayer = null;
    }

    /**
     * Inflates the expanded view of notification id 1 and returns the resource id its play/pause
     * button drawable was created from, for comparison with R.drawable ids.
     */
    int icon() {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(R.layout.view_notification, n.bigContentView.getLayoutId());
        ImageButton b = n.bigContentView.apply(app, null).findViewById(R.id.ib_play_pause);
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    static MediaPlayer preparedPlayer() throws Exception {
        // Registers a 60000 ms duration and no preparation delay for "a.mp3", so prepare() below
        // finishes at once in the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("a.mp3");
        mp.prepare();
        return mp;
    }

    @Test
    public void playPauseTogglesThePlayerAndPostsTheNotificationWithItsIcon() throws Exception {
        App.mediaPlayer = preparedPlayer();
        Intent i = new Intent(app, AppNotifService.class).setAction("action_notification_play_pause");
        // The first start command turns the prepared, paused player on; delivering the same intent
        // again with start id 2 pauses it.
        AppNotifService s = Robolectric.buildService(AppNotifService.class, i).create().startCommand(0, 1).get();
        assertTrue(App.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, icon());
        s.onStartCommand(i, 0, 2);
        assertFalse(App.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon());
    }

    @Test
    public void thePreparedBroadcastShowsThePauseIconOnce() throws Exception {
        App.mediaPlayer = preparedPlayer();
        AppNotifService s = Robolectric.buildService(AppNotifService.class).create().get();
        app.sendBroadcast(new Intent("com.dalriza.kbz.onPlayerPrepared").putExtra("ShouldPlay", true));
        // The broadcast reaches its receiver only when the main looper runs, so idle() must come
        // before the icon is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_pause, icon());
        s.showNotification();
        assertEquals(R.drawable.ic_play, icon());
    }

    @Test
    public void mediaKeysPlayAndPauseThePlayer() {
        // One-element array so the anonymous listener can record the last playWhenReady value it
        // received.
        boolean[] playing = {false};
        App.player.a(new p0.a_2() {
            @Override
            public void a(boolean playWhenReady, int state) {
                playing[0] = playWhenReady;
            }
        });
        for (int key : new int[]{KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE}) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, MediaButtonReceiver.class)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(key == KeyEvent.KEYCODE_MEDIA_PLAY, playing[0]);
        }
    }
}
