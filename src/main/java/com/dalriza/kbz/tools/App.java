/*
 * Process-wide setup kept in static fields for the rest of the app. attachBaseContext stores the
 * context and configures crash reports to be posted to the server API URL, tagged with a device
 * id. onCreate loads the typeface, disk cache and HTTP client, replaces any player left in the
 * static field with a new one plus media session and listener, and initialises the image pipeline
 * and analytics tracker. onTerminate cancels a fixed notification, relaunches MainActivity and
 * releases the media player, controller and cache. getServerUrl, getKbzUrl and logError are the
 * static helpers other classes call.
 */
package com.dalriza.kbz.tools;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Surface;

import androidx.media.session.MediaButtonReceiver;

import app.relic.BuildConfig;
import app.relic.PlaybackController;
import app.player.PlayerListener;

import b.b.a.u;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalriza.kbz.MainActivity;
import com.dalriza.kbz.R;
import com.loopj.android.http.AsyncHttpClient;

import d.b.g.a.a.e_2;
import d.b.j.e.l;
import d.b.j.e.m;
import d.c.a.a.c0;
import d.c.a.a.e0;
import d.c.a.a.h1.y;
import d.c.a.a.l1.c0.r;
import d.c.a.a.l1.c0.t;
import d.c.a.a.l1.n;
import d.c.a.a.l1.o;
import d.c.a.a.p;
import d.c.a.a.p0;
import d.c.a.a.w;
import d.c.a.a.w0;
import d.c.a.b.b.g;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;

import org.acra.ACRA;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

public class App extends Application {
    @Override
    public void attachBaseContext(Context base) {
        // Assigned before anything else because getKbzUrl below reads shared preferences through
        // appContext, and this method runs before onCreate.
        super.attachBaseContext(base);
        appContext = base;
        try {
            CoreConfigurationBuilder builder = new CoreConfigurationBuilder(this).setBuildConfigClass(BuildConfig.class).setReportFormat(StringFormat.JSON);

            HttpSenderConfigurationBuilder httpSenderBuilder = builder.getPluginConfigurationBuilder(HttpSenderConfigurationBuilder.class);
            String deviceId;
            // The device id comes from the telephony service first; when that yields null or
            // throws, the ANDROID_ID setting is used instead.
            try {
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = null;
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
                if (deviceId == null) {
                    deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } catch (Exception e) {
                App.logError(e);
                deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // With no stored host this becomes the default host, then kbz.php?s=Acra&un= and the
            // device id.
            String uri = getKbzUrl() + "?s=Acra&un=" + deviceId;
            httpSenderBuilder.setUri(uri).setHttpMethod(HttpSender.Method.POST).setEnabled(true);

            // Any failure while building the configuration skips ACRA.init, so the app runs
            // without crash reporting and the error is only counted by logError.
            ACRA.init(this, builder);
        } catch (Exception e) {
            App.logError(e);
        }
    }

    /**
     * Gets the server url from Shared Preferences
     *
     * @return The server url
     */
    public static String getServerUrl() {
        // The lns key in the hyv_data preferences overrides the built-in default host. The value
        // is returned as stored, so it must end with a slash for the paths callers append to form
        // valid URLs.
        String host = appContext.getSharedPreferences("hyv_data", MODE_PRIVATE).getString("lns", "http://app-server.example/app/");
        return host;
    }

    /**
     * Gets the server url in Api form
     *
     * @return The server Api url
     */
    public static String getKbzUrl() {
        return getServerUrl() + "kbz.php";
    }

    /**
     * Left null when the context is restricted; callers such as HyvViewActivity pass it to
     * setTypeface as is.
     */
    public static Typeface typeface;

    /**
     * Read by FragmentDrawer.setUp to build the drawer rows, so it has to be filled before that
     * call.
     */
    public static String[] navTitles;

    public static final String downloadDir = Environment.getExternalStorageDirectory() + "/Kbz/";

    public static Context baseContext;

    public static Context appContext;

    public static AsyncHttpClient httpClient;

    public static t cache;

    public static w0 player;

    public static p0.a_2 playerListener;

    public static MediaPlayer mediaPlayer;

    public static Bundle extras;

    public MediaSessionCompat mediaSession;
    public PlaybackStateCompat.b_2 playbackStateBuilder;

    public static PlaybackController playbackController;

    public static g tracker;

    public static d.c.a.b.b.b_2 analytics;

    public static boolean enabled = true;

    public static int retryCount = 0;
    public static int lastWindowIndex = 0;

    public static long lastPosition = 0;

    // Set to true to route the http requests through a local proxy
    public static boolean useProxy = false;

    /**
     * Grows by one for every non-null exception passed to logError.
     */
    public static int errorCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Replaces the base context stored in attachBaseContext with the application context for
        // the rest of the process.
        appContext = getApplicationContext();

        typeface = isRestricted() ? null : u.a(this, R.font.isans, new TypedValue(), 0, null, null, false);

        cache = new t(new File(downloadDir + "/.cache"), new r(1024L * 1024 * 1024)); // 1Gb

        httpClient = new AsyncHttpClient();

        // Use a local proxy so we can monitor the http requests
        if (useProxy) {
            httpClient.setProxy("192.168.1.5", 8888);
        }

        // release a previously created player
        if (player != null) {
            if (playerListener != null) {
                player.b(playerListener);
            }

            player.D();
            p noisyManager = player.n;
            if (noisyManager.c) {
                noisyManager.a.unregisterReceiver(noisyManager.b);
                noisyManager.c = false;
            }
            player.o.a(true);
            player.p.a = false;
            c0 internalPlayer = player.c;
            e0.a();
            internalPlayer.f.i();
            internalPlayer.e.removeCallbacksAndMessages(null);
            internalPlayer.t_2 = internalPlayer.a(false, false, false, 1);
            player.C();
            Surface surface = player.s;
            if (surface != null) {
                if (player.t_2) {
                    surface.release();
                }
                player.s = null;
            }
            if (player.C != null) {
                y y = player.C;
                y.a(player.m);
                player.C = null;
            }

            if(player.I) {
                throw null;
            }
            player.l.a(player.m);

            player.D = Collections.emptyList();

            // The controller is detached before its static reference is cleared. The player,
            // session, state builder and listener fields are then reset, and the code below
            // creates new ones.
            if (playbackController != null) {
                playbackController.setPlayer(null);
                playbackController = null;
            }

            player = null;
            mediaSession = null;
            playbackStateBuilder = null;
            playerListener = null;
        }

        o defaultBandwidthMeter = new o(null, new SparseArray<Long>(), 2000, d.c.a.a.m1.f.a, false);

        d.c.a.a.j1.c_2 trackSelector = new d.c.a.a.j1.c_2(new d.c.a.a.j1.d_2.a_2());

        w loadControl = new w(new n(true, 128 * 1024),
                5000000,
                7200000,
                2500,
                5000,
                -1, true);

        d.c.a.a.y renderersFactory = new d.c.a.a.y(this);

        Looper eventHandler = d.c.a.a.m1.c0.a();

        d.c.a.a.z0.a_2 analyticsCollector = new d.c.a.a.z0.a_2(d.c.a.a.m1.f.a);

        defaultBandwidthMeter = o.a(this);

        // Any earlier player was released above, so after onCreate the static field holds only
        // this new instance.
        player = new w0(this, renderersFactory, trackSelector, loadControl, null, defaultBandwidthMeter, analyticsCollector, d.c.a.a.m1.f.a, eventHandler);

        mediaSession = new MediaSessionCompat(this, getPackageName());
        mediaSession.a(true);

        mediaSession.a_5.a(3);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
        mediaSession.a_5.a(mediaPendingIntent);

        playbackStateBuilder = new PlaybackStateCompat.b_2();
        // bitmask of the supported transport actions
        playbackStateBuilder.f = 561L;

        mediaSession.a_5.a(playbackStateBuilder.a());

        // The callback works on the static player, so session commands act on the instance created
        // above.
        mediaSession.a(new MediaSessionCallback(null));
        mediaSession.a(true);
        PlayerListener listener = new PlayerListener(this);
        // Kept in the static field so the release block at the top of a later onCreate can hand it
        // to the old player before teardown.
        playerListener = listener;
        player.a(listener);

        d.b.j.q.b_2.b();
        // The warning and the flag assignment are exclusive. The message is logged only when the
        // flag is already set, and otherwise the flag is set here.
        if (d.b.g.a.a.b_2.c) {
            d.b.d.e.a_2.c(d.b.g.a.a.b_2.a, "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            d.b.g.a.a.b_2.c = true;
        }
        m.a = true;
        if (!d.b.l.o.a_2.a()) {
            d.b.j.q.b_2.b();
            final Class fbNativeCodeInitializer;
            // The native initializer is looked up by name. If the class or method is missing or
            // the call fails, one of the four caught reflection errors sends control to the
            // fallback call, while other exceptions propagate.
            try {
                fbNativeCodeInitializer = Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer");
                Method init = fbNativeCodeInitializer.getMethod("init", Context.class);
                init.invoke(null, this);
            }
            catch(ClassNotFoundException | IllegalAccessException |  InvocationTargetException| NoSuchMethodException e) {
                d.b.l.o.a_2.a(new d.b.l.o.c_2());
            }
            finally {
                d.b.j.q.b_2.b();
            }
        }

        Context context = getApplicationContext();
        l.a(context);
        d.b.j.q.b_2.b();
        // The same instance is stored in both static fields.
        SimpleDraweeView.i = d.b.g.a.a.b_2.b = new e_2(context);

        d.b.j.q.b_2.b();
        d.b.j.q.b_2.b();

        // initialize the Google Analytics SDK

        analytics = d.c.a.b.b.b_2.a(this);

        // determine how often locally queued data is sent to the Google Analytics servers
        d.c.a.b.e.d.e_2 dispatcher = analytics.d_4.c();
        dispatcher.k();
        dispatcher.b("setLocalDispatchPeriod (sec)", Integer.valueOf(10));
        dispatcher.c().a(new d.c.a.b.e.d.f(dispatcher, 10));

        // create the tracker to send the data
        tracker = analytics.a("UA-00000000-0");

        tracker.a(true);

        tracker.d = true;

        d.c.a.b.b.g.a_2 trackerSettings = tracker.h;
        trackerSettings.d = true;

        // register the activity lifecycle callbacks only once
        d.c.a.b.b.b_2 access = trackerSettings.d();
        access.g.add(tracker.h);
        Context ctx = access.d_4.a;
        // Besides the flag, the stored context must be an Application; otherwise no callbacks are
        // registered and the flag stays false.
        if (ctx instanceof Application &&
                !access.h) {
            ((Application) ctx).registerActivityLifecycleCallbacks(access.new b_3());
            access.h = true;
        }
    }

    @Override
    public void onTerminate() {

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id, so only the notification posted under 4562 is cancelled.
        int notificationId = 4562;

        notificationManager.cancel(notificationId);

        Intent intent = new Intent(appContext, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        appContext.startActivity(intent);

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (playbackController != null) {
            playbackController.setPlayer(null);
            playbackController = null;
        }

        // Closing errors are logged, and the field is cleared either way so nothing uses the
        // closed cache afterwards.
        if (cache != null) {
            try {
                cache.d();
            } catch (Exception e) {
                App.logError(e);
            }
            cache = null;
        }

        super.onTerminate();
    }

    public class MediaSessionCallback extends MediaSessionCompat.a_2 {

        /**
         * The listener argument is ignored, so the null passed in onCreate has no effect.
         */
        public MediaSessionCallback(PlayerListener listener) {}

        @Override
        public void b() {
            // playback has ended: seek back to the start first
            if (player.a() == 4) {
                player.a(player.y(), 0L);
            }
            player.a(true);
        }

        @Override
        public void a() {
            player.a(false);
        }

        @Override
        public void c() {}

        @Override
        public void e() {}

        @Override
        public void d() {
            player.a(player.y(), 0L);
        }
    }

    public static void logInfo(String message) {
    }

    public static void logWarning(String message) {
    }

    /**
     * Null input returns at once. For any other exception the only lasting effect is that
     * errorCount grows by one.
     */
    public static void logError(Exception error) {
        if (error == null) {
            return;
        }

        String label = "";

        if (error.getMessage() != null) {
            label = error.getMessage();
        }

        StackTraceElement[] trace = error.getStackTrace();

        for (StackTraceElement element : trace) {
            String className = element.getClassName();

            String methodName = element.getMethodName();

            int lineNumber = element.getLineNumber();
        }

        errorCount++;
    }
}
