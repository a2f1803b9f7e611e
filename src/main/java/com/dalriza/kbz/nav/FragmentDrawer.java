/*
 * Navigation drawer fragment listing the titles from App.navTitles. onCreateView inflates the
 * layout and attaches a divider decoration to the list. The host must then call setUp, which fills
 * the adapter, connects the drawer listener to the given DrawerLayout and toolbar, and posts a
 * state sync. Every row's title shares the static titleClickListener.
 */
package com.dalriza.kbz.nav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TextHolder;

import com.dalriza.kbz.R;
import com.dalriza.kbz.tools.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentDrawer extends Fragment {

    /**
     * Read when each row holder is constructed, so it must be assigned before the list creates its
     * rows; rows built earlier keep the previous value.
     */
    public static View.OnClickListener titleClickListener;
    public RecyclerView recyclerView;
    public DrawerAdapter adapter;
    public View containerView;
    public View rootView;
    public b.b.a.c_2 drawerToggle;
    public DrawerLayout drawerLayout;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        recyclerView = rootView.findViewById(R.id.drawerList);

        recyclerView.a(new DividerItemDecoration(g()));

        return rootView;

    }

    /**
     * Must run after onCreateView, since it uses recyclerView, and App.navTitles must be non-null
     * or the loop throws. Calling it again replaces both the adapter and the drawer listener.
     */
    @SuppressLint("NewApi")
    public void setUp(int fragmentId, DrawerLayout layout, final Toolbar toolbar) {

        adapter = null;

        List<TextHolder> data = new ArrayList<>();

        // One TextHolder per title, in array order, so a row's position equals its index into
        // navTitles.
        for (int i = 0; i < App.navTitles.length; i++) {
            String title = App.navTitles[i];
            TextHolder current = new TextHolder(title);
            data.add(current);
        }

        adapter = new DrawerAdapter(g(), data);

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(g()));

        containerView = g().findViewById(fragmentId);

        drawerLayout = layout;

        drawerToggle = new b.b.a.c_2(g(), layout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void a(View drawerView, float slideOffset) {
                super.a(drawerView, slideOffset);
                // Fades the toolbar to half opacity at most: offset 0 gives alpha 1.0, offset 0.5
                // gives 0.75 and offset 1 gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }

            @Override
            public void b(View drawerView) {
                a(0.0f);
                if (f) {
                    a.a(g);
                }
                FragmentDrawer.this.g().invalidateOptionsMenu();
            }

            // Mirror of the callback above, using 1.0f and h where that one uses 0.0f and g. Both
            // end by invalidating the options menu on g() so it is rebuilt.
            @Override
            public void a(View drawerView) {
                a(1.0f);
                if (f) {
                    a.a(h);
                }
                FragmentDrawer.this.g().invalidateOptionsMenu();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);

        // Posted so it runs later on the UI thread, after setUp has returned. It applies the
        // 1.0F/h or 0.0F/g pair, chosen by the same Gravity.START check.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                b.b.a.c_2 toggle = FragmentDrawer.this.drawerToggle;

                if (toggle.b_4.c(Gravity.START)) {
                    toggle.a(1.0F);
                } else {
                    toggle.a(0.0F);
                }
                if (toggle.f) {
                    toggle.a(toggle.c, toggle.b_4.c(Gravity.START) ? toggle.h : toggle.g);
                }
            }
        });

        toolbar.setNavigationIcon(null);
    }

    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Holds one attribute, so the drawable is read at index 0 and the TypedArray is recycled
         * right after.
         */
        public final int[] attrs = new int[]{android.R.attr.listDivider};

        public Drawable divider;

        public DividerItemDecoration(Context context) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(attrs);

            divider = styledAttributes.getDrawable(0);

            styledAttributes.recycle();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // draw a divider below each child
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < parent.getChildCount(); i++) {
                final View child = parent.getChildAt(i);

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts below the child's bottom margin and is as tall as its
                // intrinsic height, spanning the width between the parent's paddings. A child
                // ending at 200 px with an 8 px margin and a 2 px drawable gets a divider from 208
                // to 210.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    public class DrawerAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;
        /**
         * Replaced by the constructor's list, which is kept by reference; later changes to that
         * list show on screen only after the adapter is notified.
         */
        public List<TextHolder> items = Collections.emptyList();

        public DrawerAdapter(Context context, List<TextHolder> data) {
            inflater = LayoutInflater.from(context);
            this.items = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
            DrawerViewHolder holder = new DrawerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only creates DrawerViewHolder instances.
            // The title text is rendered as HTML, not shown literally.
            DrawerViewHolder vh = (DrawerViewHolder) holder;
            TextHolder current = items.get(position);

            vh.titleView.setText(Html.fromHtml(current.text));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class DrawerViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public DrawerViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.title);

                titleView.setOnClickListener(titleClickListener);
            }
        }
    }
}
