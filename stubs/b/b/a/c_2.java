// Stand-in for androidx ActionBarDrawerToggle: follows the drawer, sets the toolbar's navigation icon and description.
package b.b.a;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class c_2 implements DrawerLayout.DrawerListener {
    public class Delegate {
        /** setActionBarDescription */
        public void a(int contentDescRes) {
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    public boolean f = true;
    public Delegate a = new Delegate();
    public int g;
    public int h;
    public DrawerLayout b_4;
    public Drawable c;
    private final Toolbar toolbar;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.toolbar = toolbar;
        b_4 = drawerLayout;
        g = openRes;
        h = closeRes;
        int size = (int) (24 * activity.getResources().getDisplayMetrics().density);
        // The icon is a white ShapeDrawable bar, not the DrawerArrowDrawable of androidx
        // ActionBarDrawerToggle, so the level set while the drawer slides does not turn it into an
        // arrow.
        ShapeDrawable icon = new ShapeDrawable();
        icon.setIntrinsicWidth(size);
        icon.setIntrinsicHeight(size / 6);
        icon.getPaint().setColor(Color.WHITE);
        c = icon;
    }

    /** setPosition: 0 closed .. 1 open, kept as the indicator's level */
    public void a(float position) {
        c.setLevel((int) (Math.min(1f, Math.max(0f, position)) * 10000));
    }

    /** setActionBarUpIndicator */
    public void a(Drawable icon, int contentDescRes) {
        toolbar.setNavigationIcon(icon);
        a.a(contentDescRes);
    }

    @Override
    public void a(View drawerView, float slideOffset) {
        a(slideOffset);
    }

    @Override
    public void a(View drawerView) {
        a(1f);
        if (f) a.a(h);
    }

    @Override
    public void b(View drawerView) {
        a(0f);
        if (f) a.a(g);
    }
}
