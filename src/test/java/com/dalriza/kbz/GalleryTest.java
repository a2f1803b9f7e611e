/*
 * Tests GalleryActivity and the HyvViewActivity viewer under Robolectric. online opens the gallery
 * from the drawer against the test server and waits for the first category. offline fills the
 * relic table and cuts the network. The tests check which paths appear, their order, what gets
 * stored, the viewer intent and the grid spacing.
 */
package com.dalriza.kbz;

import static com.dalriza.kbz.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import app.relic.RelicDbHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    Application app = RuntimeEnvironment.getApplication();

    static List<String> paths(GalleryActivity g) {
        List<String> l = new ArrayList<>();
        // Each thumbnail's tag holds its picture path, read from the laid-out children in display
        // order.
        for (int i = 0; i < g.recyclerView.getChildCount(); i++) l.add(thumb(g, i).getTag().toString());
        return l;
    }

    static ImageView thumb(GalleryActivity g, int i) {
        return g.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
    }

    static Spinner spinner(GalleryActivity g) {
        return (Spinner) shadowOf(g).getOptionsMenu().findItem(R.id.sp_pic_type).getActionView();
    }

    static Bitmap bitmap(ImageView v) {
        // Null while a thumbnail has no drawable yet, so waits can poll until decoding finishes.
        return v.getDrawable() == null ? null : ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** Opens the gallery from the drawer against the server and waits for the first category's thumbnails. */
    GalleryActivity online() throws Exception {
        String media = TestServer.start().baseUrl() + "media/pic-50";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.drawerList)).getChildAt(5).findViewById(R.id.title).performClick();
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The first category holds pic-502.png and pic-501.png, expected in that order.
        waitFor(() -> !g.loading && paths(g).equals(Arrays.asList(media + "2.png", media + "1.png")));
        return g;
    }

    /** Offline gallery over kbz.db rows: n in the first category (rctime = id), one in another. */
    GalleryActivity offline(int n) {
        SQLiteDatabase db = new RelicDbHelper(app).getWritableDatabase();
        // The loop runs 0 to n inclusive: row 0 goes to category x and rows 1 to n to the other
        // one, so offline(3) gives p3, p2, p1.
        for (int i = 0; i <= n; i++)
            db.execSQL("Insert Into relic (relic_id, relic_path, rctime, relic_type, relic_cat) Values (?, ?, ?, 'pic', ?)",
                    new Object[]{i, "file:///p" + i, i, i == 0 ? "x" : "عکس های شخصی"});
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    @Test
    public void theDrawersPictureTitleShowsTheServersCategoryStoresItAndLoadsThumbnails() throws Exception {
        GalleryActivity g = online();
        // The displayed order must equal the stored rows of the first category by rctime
        // descending.
        assertEquals(String.join(",", paths(g)), DatabaseUtils.stringForQuery(g.database, "Select group_concat(relic_path) From "
                + "(Select relic_path From relic Where relic_type='pic' And relic_cat=? Order By rctime Desc)", new String[]{g.categories[0]}));
        waitFor(() -> bitmap(thumb(g, 0)) != null && bitmap(thumb(g, 1)) != null);
        // Different pictures must decode to different bitmaps, which rules out one image reused
        // for both.
        assertFalse(bitmap(thumb(g, 0)).sameAs(bitmap(thumb(g, 1))));
    }

    @Test
    public void offlineTheGalleryShowsTheCategorysKbzDbRowsNewestFirst() {
        assertEquals(Arrays.asList("file:///p3", "file:///p2", "file:///p1"), paths(offline(3)));
    }

    @Test
    public void aPickWhileLoadingIsRefusedAndTheLoadStoresItsOwnCategory() throws Exception {
        GalleryActivity g = online();
        spinner(g).setSelection(1);
        // The second pick arrives while the first load runs and is refused, so row 503 is stored
        // under categories[1], not categories[2].
        spinner(g).setSelection(2);
        waitFor(() -> !g.loading);
        assertEquals(g.categories[1], DatabaseUtils.stringForQuery(g.database, "Select relic_cat From relic Where relic_id=503", null));
    }

    @Test
    public void aThumbnailsTapOpensTheViewerAtThatPictureWhichKeepsItsPositionOnRestart() throws Exception {
        GalleryActivity g = online();
        thumb(g, 1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The viewer intent carries all shown paths as a JSON array, the ProfileGallery type and
        // the tapped index 1.
        assertEquals(paths(g), Arrays.asList(new Gson().fromJson(intent.getStringExtra("filePaths"), String[].class)));
        assertEquals("ProfileGallery", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("currItem", -1));
        ActivityController<HyvViewActivity> c = Robolectric.buildActivity(HyvViewActivity.class, intent).setup();
        waitFor(() -> bitmap(thumb(g, 1)) != null && bitmap((ImageView) c.get().pager.getChildAt(0)) != null);
        assertTrue(bitmap((ImageView) c.get().pager.getChildAt(0)).sameAs(bitmap(thumb(g, 1))));
        c.get().pager.setCurrentItem(0);
        // After paging to 0, a recreate keeps 0 instead of going back to the intent's index 1.
        assertEquals(0, c.recreate().get().pager.getCurrentItem());
    }

    @Test
    public void aViewerOpenedWithoutItsDataSurvivesARestart() {
        // Without extras the viewer builds no pager, yet a recreate must not crash.
        assertNull(Robolectric.buildActivity(HyvViewActivity.class).setup().recreate().get().pager);
    }

    @Test
    public void gridSpacingGivesEqualGapsBetweenColumnsAndAboveTheSecondRow() {
        GalleryActivity g = offline(4);
        View[] v = new View[4];
        // offline(4) gives four pictures in three columns, so the fourth wraps to a second row.
        for (int i = 0; i < 4; i++) v[i] = g.recyclerView.getChildAt(i);
        assertEquals(0, v[0].getLeft());
        assertEquals(5, v[1].getLeft() - v[0].getRight());
        assertEquals(5, v[2].getLeft() - v[1].getRight());
        // The third column ends at the width rounded down to a multiple of three; a width of 1000
        // gives 999.
        assertEquals(g.recyclerView.getWidth() / 3 * 3, v[2].getRight());
        assertEquals(0, v[3].getLeft());
        // Gaps are 5 pixels between columns and above the second row, with no gap at the left
        // edge.
        assertEquals(5, v[3].getTop() - v[0].getBottom());
    }
}
