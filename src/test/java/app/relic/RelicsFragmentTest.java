/*
 * Drives RelicsFragment inside a real MainActivity under Robolectric against a local TestServer.
 * The tests check the list, playback, fullscreen, saving from the media cache and offline
 * behaviour. setUp empties the cache and download folders and starts a fresh activity. The helpers
 * open a section and wait for its load, add a local row, cut the network, and lay out the list so
 * rows can be tapped or saved.
 */
package app.relic;

import static com.dalriza.kbz.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalriza.kbz.MainActivity;
import com.dalriza.kbz.R;
import com.dalriza.kbz.TestServer;
import com.dalriza.kbz.tools.App;

import d.c.a.a.l1.c0.d_2;
import d.c.a.a.l1.c0.e_2;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelicsFragmentTest {
    Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    NetworkInfo net = cm.getActiveNetworkInfo();
    MainActivity act;
    RelicsFragment f;

    @Before
    public void setUp() throws Exception {
        // Files left by an earlier test would otherwise count as cached or saved here.
        for (File d : new File[]{App.cache.a, new File(App.downloadDir)}) for (File x : d.listFiles()) x.delete();
        App.cache.d();
        TestServer.start();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void open(String type) throws Exception {
        act.open(type);
        f = (RelicsFragment) act.getSupportFragmentManager().a(R.id.container);
        // Returns only once the fragment's list load has finished.
        waitFor(() -> !f.loading);
    }

    /** A local kbz.db row of type sokh with this path. */
    void local(String path) {
        new RelicDbHelper(app).getWritableDatabase().execSQL("Insert Into relic (relic_id, relic_title, relic_path, rctime, relic_type, relic_cat) Values (?, ?, ?, ?, ?, ?)",
                new Object[]{7, "local", path, 1, "sokh", ""});
    }

    void offline(String path) throws Exception {
        local(path);
        // A null active network is what the offline tests rely on to keep the fragment from
        // reaching the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        open("sokh");
    }

    View row(int i) {
        ListView l = RelicsFragment.relicList;
        // ListView creates row children only during layout, so it is measured and laid out in an
        // 800 by 1600 box first. i is a child index, so only rows inside that box can be reached.
        l.measure(0, 0);
        l.layout(0, 0, 800, 1600);
        return l.getChildAt(i);
    }

    TextView title(int i) {
        return row(i).findViewById(R.id.relic_title);
    }

    void tap(int i) {
        RelicsFragment.relicList.performItemClick(row(i), i, i);
    }

    void save(int i) {
        row(i).findViewById(R.id.imgSave).performClick();
    }

    /** Reads url through the cache into spans of at most span bytes. */
    static void cache(String url, int span) throws Exception {
        e_2 s = new e_2(App.cache, new d.c.a.a.l1.s("t", null).a(), new d.c.a.a.l1.u(), new d_2(App.cache, span, 1024), 2, null);
        s.a(Uri.parse(url));
        while (s.a(new byte[4096], 0, 4096) != -1) ;
        s.close();
    }

    @Test
    public void aListFromTheServerIsStoredInKbzDbAndShownNewestFirst() throws Exception {
        App.lastWindowIndex = 2;
        open("roze");
        // The server supplies three roze rows; comparing them in rctime descending order to the
        // list's titles checks both storage and newest-first display.
        Cursor c = f.database.rawQuery("Select relic_title From relic where relic_type=? order by rctime desc", new String[]{"roze"});
        assertEquals(3, c.getCount());
        for (int i = 0; c.moveToNext(); i++) assertEquals(c.getString(0), title(i).getText().toString());
        assertEquals("روضه", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(2, App.player.y());
    }

    @Test
    public void aTapPlaysItsRowWhichIsHighlightedAndOnceLoadedBlack() throws Exception {
        open("roze");
        tap(1);
        // Only the tapped row turns to the playing background, and row 0 keeps the plain one.
        waitFor(() -> f.relics.get(1).background == R.drawable.item_relic_round_playing);
        assertEquals(R.drawable.item_relic_round, f.relics.get(0).background);
        assertTrue(App.cache.c().contains(f.relics.get(1).path));
        assertEquals(Color.BLACK, title(1).getCurrentTextColor());
        assertNotEquals(Color.BLACK, title(0).getCurrentTextColor());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, ((App) app).mediaSession.state.state);
    }

    @Test
    public void theFullscreenButtonMovesThePlayerIntoTheDialogAndBack() throws Exception {
        open("video");
        View frame = RelicsFragment.rootView.findViewById(R.id.main_media_frame);
        // Height -1 is MATCH_PARENT, the frame's size before fullscreen.
        assertEquals(-1, frame.getLayoutParams().height);
        f.fullscreenButton.performClick();
        // In fullscreen the player view's root is the dialog's decor view; the second click closes
        // the dialog and puts the view back into the frame.
        assertSame(f.fullscreenDialog.getWindow().getDecorView(), f.playerView.getRootView());
        assertEquals(R.drawable.ic_fullscreen_skrink, shadowOf(f.fullscreenIcon.getDrawable()).getCreatedFromResId());
        f.fullscreenButton.performClick();
        assertFalse(f.fullscreenDialog.isShowing());
        assertSame(frame, f.playerView.getParent());
        assertEquals(R.drawable.ic_fullscreen_expand, shadowOf(f.fullscreenIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savingACachedRelicPutsItsCachedBytesIntoTheDownloadFolder() throws Exception {
        open("roze");
        tap(0);
        String path = f.relics.get(0).path;
        waitFor(() -> App.cache.c().contains(path));
        save(0);
        waitFor(() -> !RelicsFragment.saving);
        // The saved file must be byte-for-byte the first cached span for the path, and it is saved
        // as roze-103.mp3.
        assertArrayEquals(Files.readAllBytes(App.cache.b(path).first().f.toPath()),
                Files.readAllBytes(new File(App.downloadDir + "roze-103.mp3").toPath()));
    }

    @Test
    public void aPlayerErrorToastsAndRebuildsTheView() throws Exception {
        offline(TestServer.server.baseUrl() + "media/gone.mp3");
        View old = RelicsFragment.rootView;
        // The network comes back only after the offline open, so the tap's fetch of gone.mp3 goes
        // to the server and ends in the player error this test expects.
        shadowOf(cm).setActiveNetworkInfo(net);
        tap(0);
        waitFor(() -> RelicsFragment.rootView != old);
        assertEquals(" خطا، لطفا برای دانلود به اینترنت متصل شوید", ShadowToast.getTextOfLatestToast());
        // The old root is detached and the new one is attached to the container.
        assertNull(old.getParent());
        assertSame(act.findViewById(R.id.container), RelicsFragment.rootView.getParent());
        waitFor(() -> !f.loading);
    }

    @Test
    public void aFailedRequestKeepsTheList() throws Exception {
        local("http://h/a.mp3");
        // Pointing the lns preference at the server's none/ path makes the list request fail, yet
        // the local row stays and the progress bar is hidden.
        app.getSharedPreferences("hyv_data", 0).edit().putString("lns", TestServer.server.baseUrl() + "none/").commit();
        open("sokh");
        assertEquals(1, f.relics.size());
        assertEquals("local", title(0).getText().toString());
        assertEquals(View.GONE, f.loadProgress.getVisibility());
    }

    @Test
    public void offlineTheLocalRowsShowAndAnUncachedTapToasts() throws Exception {
        offline("http://h/a.mp3");
        assertEquals("local", title(0).getText().toString());
        tap(0);
        assertEquals("برای دانلود نیاز است به اینترنت متصل شوید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineACachedRowPlaysAtOnce() throws Exception {
        String url = TestServer.server.baseUrl() + "media/sokh-201.mp3";
        // Caching before cutting the network lets the row play with no connection.
        cache(url, 4096);
        offline(url);
        tap(0);
        waitFor(() -> App.player.a() == 3);
        assertEquals(R.drawable.item_relic_round_playing, f.relics.get(0).background);
    }

    @Test
    public void anUncachedSaveToasts() throws Exception {
        open("roze");
        save(0);
        assertEquals("مشکلی در ذخیره سازی فایل پیش آمده", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameThatLeavesTheFolderIsRefused() throws Exception {
        // The query part carries an encoded ../ that would put the saved file one folder above the
        // download directory.
        String path = TestServer.server.baseUrl() + "media/roze-101.mp3?/..%2Fout.mp3";
        offline(path);
        cache(path, 4096);
        assertTrue(App.cache.c().contains(path));
        save(0);
        waitFor(() -> !RelicsFragment.saving);
        assertFalse(new File(App.downloadDir + "../out.mp3").exists());
    }

    @Test
    public void aSaveThatFailsDoesNotBlockTheNextOne() throws Exception {
        open("roze");
        cache(f.relics.get(2).path, 1024);
        // Deleting the span files leaves the save nothing to read, so it fails.
        for (File x : App.cache.a.listFiles()) x.delete();
        save(2);
        // saving must already be false right after the failed save.
        assertFalse(RelicsFragment.saving);
    }

    @Test
    public void twoSpansAreMergedAfterTheWaitToast() throws Exception {
        open("roze");
        cache(f.relics.get(2).path, 1024);
        // With 1024-byte spans, two spans mean the file is at most 2048 bytes and has to be
        // merged.
        assertEquals(2, App.cache.b(f.relics.get(2).path).size());
        // With saving already true, a save only shows the wait toast; after it is cleared, the
        // next save merges the spans and shows the success toast.
        RelicsFragment.saving = true;
        save(2);
        assertEquals("در حال ذخیره لطفا صبر کنید", ShadowToast.getTextOfLatestToast());
        RelicsFragment.saving = false;
        save(2);
        waitFor(() -> "عملیات ذخیره سازی با موفقیت انجام شد".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(RelicsFragment.saving);
        assertArrayEquals(getClass().getResourceAsStream("/server/data/media/roze-101.mp3").readAllBytes(),
                Files.readAllBytes(new File(App.downloadDir + "roze-101.mp3").toPath()));
    }
}
