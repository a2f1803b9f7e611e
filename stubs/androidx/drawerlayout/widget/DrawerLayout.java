// Stand-in for androidx DrawerLayout: first child = content, a child with a start/end layout_gravity = drawer (GONE closed, VISIBLE open).
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        /** onDrawerSlide */
        void a(View drawerView, float slideOffset);

        /** onDrawerOpened */
        void a(View drawerView);

        /** onDrawerClosed */
        void b(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int side(View v) {
        int g = ((LayoutParams) v.getLayoutParams()).gravity;
        return g == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        int s = side(child);
        if (s == Gravity.LEFT || s == Gravity.RIGHT) child.setVisibility(GONE);
    }

    public void setDrawerListener(DrawerListener l) {
        listener = l;
    }

    /** isDrawerOpen(drawerView) */
    public boolean d(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    /** isDrawerOpen(gravity) */
    public boolean c(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++)
            if (side(getChildAt(i)) == want && d(getChildAt(i))) return true;
        return false;
    }

    /** openDrawer(drawerView, animate) */
    public void b(View drawerView, boolean animate) {
        if (d(drawerView)) return;
        // Opening here just makes the drawer VISIBLE and reports slide 1 and opened at once,
        // whatever animate says; androidx DrawerLayout slides it in and reports opened when it
        // settles.
        drawerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.a(drawerView, 1f);
            listener.a(drawerView);
        }
    }

    public void closeDrawer(View drawerView) {
        if (!d(drawerView)) return;
        drawerView.setVisibility(GONE);
        if (listener != null) {
            listener.a(drawerView, 0f);
            listener.b(drawerView);
        }
    }
}
