/*
 * Checks App start-up under Robolectric: that onCreate can run again on a new instance, and that
 * an ACRA crash report travels to the test server.
 */
package com.dalriza.kbz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.net.Uri;
import android.os.Bundle;

import com.dalriza.kbz.tools.App;

import d.c.a.a.h1.q;
import d.c.a.a.w0;

import org.acra.ACRA;
import org.acra.sender.JobSenderService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.KbzServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Mimics a second start-up by attaching a new App to the test application's base context and
     * calling onCreate, which replaces the static App.player.
     */
    static App restart() {
        App again = new App();
        again.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        again.onCreate();
        return again;
    }

    @Test
    public void startUpRunsAgainAndReleasesTheEarlierPlayer() {
        w0 first = App.player;
        assertNotNull(App.typeface);
        assertNotNull(App.cache);
        assertNotNull(App.httpClient);
        assertNotNull(App.tracker);
        first.a(new q());
        App again = restart();
        assertNotSame(first, App.player);
        assertNull(first.C);
        assertNotNull(again.mediaSession);
    }

    @Test
    public void aCrashReportReachesTheServer() throws Exception {
        KbzServer server = TestServer.start();
        restart();
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("kbz-report"));
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // The silent report is queued as a JobScheduler job. The test waits for it, then runs the
        // sender service by hand with that job's id and extras.
        TestServer.waitFor(() -> !scheduler.getAllPendingJobs().isEmpty());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), new Bundle(), null, 0,
                false, false, false, new Uri[0], new String[0], null);
        Robolectric.setupService(JobSenderService.class).onStartJob(params);
        // Succeeds only once a report carrying the exception's message reaches the server.
        TestServer.waitFor(() -> server.reports().stream().anyMatch(r -> r.contains("kbz-report")));
        assertFalse(server.reports().isEmpty());
    }
}
