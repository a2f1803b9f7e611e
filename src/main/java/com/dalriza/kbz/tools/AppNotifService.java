/*
 * Keeps a media-playback notification in step with the shared App.mediaPlayer. Buttons in the
 * notification send intents back to onStartCommand, which toggles the player, broadcasts a
 * play/pause event and redraws the notification. A receiver registered in onCreate listens for the
 * player-prepared broadcast and sets shouldPlay, so the next redraw shows the pause icon before
 * the player reports that it is playing. showNotification creates the channel on Android O and
 * later, fills a custom RemoteViews layout and posts it under id 1.
 */
package com.dalriza.kbz.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import b.f.a.h;

import com.dalriza.kbz.MainActivity;
import com.dalriza.kbz.R;

public class AppNotifService extends Service{
    /**
     * Copies the ShouldPlay extra into shouldPlay before redrawing, with false when the extra is
     * absent, so the icon shows the requested state; it then relays a play/pause broadcast.
     */
    public final BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            shouldPlay = intent.getBooleanExtra("ShouldPlay", false);
            showNotification();
            getApplicationContext().sendBroadcast(new Intent("com.dalriza.kbz.HFgPlayPause"));
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
	
	
	/**
	 * One-shot override read by showNotification: while true the button shows pause whatever the
	 * player reports, and showNotification resets it after using it.
	 */
	public boolean shouldPlay = false;
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregisterReceiver in onDestroy, so the receiver is active only while the
        // service exists.
        registerReceiver(playPauseReceiver, new IntentFilter("com.dalriza.kbz.onPlayerPrepared"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(playPauseReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can redeliver a null intent on restart, so both the intent and its action are
        // checked before comparing.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase("action_notification_play_pause")) {
                try {
                    // Playing leads to pause and anything else leads to start; a player exception
                    // is logged, and the notification is still refreshed afterwards.
                    if (!App.mediaPlayer.isPlaying()) {
                        App.mediaPlayer.start();
                    } else {
                        App.mediaPlayer.pause();
						App.mediaPlayer.getCurrentPosition();
                    }

					// Sent only when the toggle did not throw, because an exception jumps straight
					// to the catch.
					getApplicationContext().sendBroadcast(new Intent("com.dalriza.kbz.HFgPlayPause"));
                } catch (Exception e) {
                    App.logError(e);
                }
            //refresh the notification to match the player state
            showNotification();
            } else if (intent.getAction().equalsIgnoreCase("action_notification_fast_forward")) {
                //fast forward is not handled
            } else if (intent.getAction().equalsIgnoreCase("action_notification_rewind")) {
                //rewind is not handled
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    public void showNotification(){
		// Notification channels exist only from API 26; creating one again with the same id
		// updates it instead of adding a duplicate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			try {
				NotificationManager nm = (NotificationManager) App.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationChannel channel = new NotificationChannel("m3_playback_channel",
        			"Media playback",NotificationManager.IMPORTANCE_LOW);
				channel.setDescription("Media playback controls");
				channel.setShowBadge(false);
				channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //show notification when screen is locked
				nm.createNotificationChannel(channel);
			} catch (Exception e) {
				App.logError(e);
			}
		}
		// The channel id must match the one created above, or the notification has no channel on
		// API 26 and later.
		h builder = new h(App.appContext, "m3_playback_channel");
		builder.a(Notification.FLAG_AUTO_CANCEL, true);

		Notification notification;
		builder.N.icon = R.drawable.hh72;
		builder.a(App.appContext.getString(R.string.app_name));
		notification = builder.a();

		RemoteViews customView = new RemoteViews(App.appContext.getPackageName(), R.layout.view_notification);

        customView.setImageViewResource(R.id.large_icon, R.drawable.hh128);
        customView.setImageViewResource(R.id.ib_rewind, R.drawable.ic_rewind);

        // Tapping the notification body, outside the buttons, opens MainActivity.
        customView.setOnClickPendingIntent(R.id.rl_notif, PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0));

//        update the play/pause image
        if (!shouldPlay) {
            // Without the override, the icon follows the player: pause while it is playing, play
            // otherwise.
            try {
                if (App.mediaPlayer.isPlaying()) {
                    customView.setImageViewResource(R.id.ib_play_pause, R.drawable.ic_pause);
                } else {
                    customView.setImageViewResource(R.id.ib_play_pause, R.drawable.ic_play);
                }
            } catch (Exception e) {
                App.logError(e);
            }
        } else {
            // Clearing the flag here makes later redraws read the player state again.
            customView.setImageViewResource(R.id.ib_play_pause, R.drawable.ic_pause);
            shouldPlay = false;
        }
        customView.setImageViewResource(R.id.ib_fast_forward, R.drawable.ic_fast_forward);

        // One Intent is reused for all three buttons; the actions differ, so the three
        // PendingIntents stay distinct even though they share request code 1.
        Intent intent = new Intent(App.appContext, AppNotifService.class);

        intent.setAction("action_notification_play_pause");
        customView.setOnClickPendingIntent(R.id.ib_play_pause,
                PendingIntent.getService(App.appContext, 1, intent, 0));

        intent.setAction("action_notification_fast_forward");
        customView.setOnClickPendingIntent(R.id.ib_fast_forward,
                PendingIntent.getService(App.appContext, 1, intent, 0));

        intent.setAction("action_notification_rewind");
        customView.setOnClickPendingIntent(R.id.ib_rewind,
                PendingIntent.getService(App.appContext, 1, intent, 0));

//        put custom view into big view
        notification.bigContentView = customView;
        NotificationManager notificationManager = (NotificationManager) App.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each call replace the previous notification instead of stacking new
        // ones.
        notificationManager.notify(1, notification);
    }
	
}
