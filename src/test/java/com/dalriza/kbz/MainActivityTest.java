/*
 * Robolectric tests that build MainActivity and check its startup screen and drawer navigation
 * through the views it inflates and the static fields of RelicsFragment. Both tests read the
 * drawer entries through titles, and the second starts TestServer first so the "lns" preference
 * holds the server URL before the activity is set up.
 */
package com.dalriza.kbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.relic.RelicsFragment;

import com.dalriza.kbz.tools.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Takes the title view of each child the drawer list holds, in child order, so index 2 below
     * is the third entry; the cast fails if a title view is not a TextView.
     */
    static List<TextView> titles(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.drawerList);
        List<TextView> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add((TextView) list.getChildAt(i).findViewById(R.id.title));
        }
        return titles;
    }

    @Test
    public void theAppStartsWithTheHomeScreenAndTheDrawerListsTheTitles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(7, App.navTitles.length);
        List<TextView> titles = titles(activity);
        assertEquals(App.navTitles.length, titles.size());
        assertEquals("سخنرانی", titles.get(2).getText().toString());
        assertEquals("bio", RelicsFragment.relicType);
        assertEquals(View.GONE, activity.findViewById(R.id.relic_list).getVisibility());
    }

    @Test
    public void aTapOnTheHomeScreenOpensTheDrawerAndATitleOpensItsSection() throws Exception {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawerView = activity.findViewById(R.id.fragment_navigation_drawer);
        assertFalse(activity.drawer.drawerLayout.d(drawerView));
        activity.findViewById(R.id.ll_main).performClick();
        assertTrue(activity.drawer.drawerLayout.d(drawerView));

        // The home view is kept so the last checks can show that picking the third title closed
        // the drawer and put a different view in the container.
        View home = ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        titles(activity).get(2).performClick();
        assertFalse(activity.drawer.drawerLayout.d(drawerView));
        assertEquals("sokh", RelicsFragment.relicType);
        assertEquals("", RelicsFragment.relicCat);
        assertNotSame(home, ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0));
        assertEquals("سخنرانی", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
