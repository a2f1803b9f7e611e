/*
 * Shows the picture relics of one chosen category in a three-column grid, taken either from a
 * server or from a local SQLite table. onCreate picks the first category, then fetches from the
 * server when u.i() returns true and reads the database otherwise; choosing another category in
 * the toolbar spinner repeats that choice. A server fetch rebuilds the shared relics list and
 * upserts each record into the relic table, so later database loads can show it. Every load builds
 * a fresh GalleryAdapter over relics and a new grid layout manager.
 */
package com.dalriza.kbz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.GalleryAdapter;
import app.relic.RelicDbHelper;

import b.b.a.u;

import com.dalriza.kbz.tools.App;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView titleView;
    /**
     * Holds paths in the same order as relics. Only loadFromDatabase fills it, sized to its
     * cursor's row count.
     */
    public String[] relicPaths;
    public SQLiteDatabase database;
    public ArrayList<RelicItem> relics;
    public GalleryAdapter adapter;
    public String category;
    /**
     * True while a server request is in flight; it is cleared on both success and failure.
     */
    public boolean loading = false;
    /**
     * These labels are shown in the spinner and also stored and queried as relic_cat, so changing
     * a label also changes which rows match.
     */
    public String[] categories = {"عکس های شخصی", "عکس های سخنرانی ها", "دستخط ها"};

    public class RelicItem implements Serializable {
        public String path;

        public RelicItem(String path) {
            this.path = path;
        }


    }

    /**
     * Splits the gutter between columns so each column keeps the same width. Each cell gives up
     * about spacing*(span-1)/span pixels, and the first and last columns give it up on one side
     * only.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int spacing;

        /**
         * Carries state from one call to the next. It is set after a first-column item, so the
         * following middle-column call sizes its left edge against that column.
         */
        public boolean alternate = false;

        public GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Computes each column's share of the gaps. For example, with width 1000, spacing 5
            // and span 3: 1000/3 = 333, minus (int)(990/3) = 330, gives inc = 3.
            int inc = parent.getWidth() / spanCount - (int) ((parent.getWidth() - ((float) spacing * (spanCount - 1))) / spanCount);
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).a.c();

            // The first row gets no top gap; every later row is pushed down by spacing.
            if (position < spanCount) outRect.top = 0;
            else outRect.top = spacing;

            // With span 3 and inc 3: column 0 gets left 0 and right 3, column 1 gets left 2 and
            // right 2, and column 2 gets left 3 and right 0. The columns lose 3, 4 and 3 pixels,
            // and both gaps are 3 + 2 = 5.
            if (position % spanCount == 0) {
                outRect.left = 0;
                outRect.right = inc;
                alternate = true;
            } else if ((position + 1) % spanCount == 0) {
                alternate = false;
                outRect.right = 0;
                outRect.left = inc;
            } else {
                if (alternate) {
                    alternate = false;
                    outRect.left = spacing - inc;
                    if ((position + 2) % spanCount == 0) {
                        outRect.right = spacing - inc;
                    } else {
                        // Reached only when span is above 3 and this middle cell is not the
                        // second-to-last column, so it takes half the spacing on the right.
                        outRect.right = spacing / 2;
                    }
                } else {
                    if ((position + 2) % spanCount == 0) {
                        alternate = false;
                        outRect.left = spacing / 2;
                        outRect.right = spacing - inc;
                    } else {
                        alternate = false;
                        outRect.left = spacing / 2;
                        outRect.right = spacing / 2;
                    }
                }
            }
            outRect.bottom = 0;

        }
    }

    /**
     * Sets App.typeface and right gravity on the closed spinner view and on each dropdown row.
     */
    public static class CenteredArrayAdapter<T> extends ArrayAdapter<T> {

        public CenteredArrayAdapter(Context context, int resource, T[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getDropDownView(position, convertView, parent);
            v.setTypeface(App.typeface);
            v.setGravity(Gravity.RIGHT);
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);
            v.setTypeface(App.typeface);
            v.setGravity(Gravity.RIGHT);
            return v;
        }
    }

    /**
     * Reads the picture relics for the current category, newest rctime first, and replaces the
     * contents of relics in place. With no rows, relicPaths and relics both end up empty and an
     * empty grid is shown.
     */
    public void loadFromDatabase() {
        Cursor cur = database.rawQuery
                ("Select relic_path, relic_id From relic where relic_type='pic' " +
                        " and relic_cat=? order by rctime desc", new String[]{category});

        // The array is sized from getCount before iterating, so the i++ index stays within it.
        relicPaths = new String[cur.getCount()];
        relics.clear();
        if (cur.moveToFirst()) {
            int i = 0;
            do {
                relicPaths[i++] = cur.getString(0);
                relics.add(new RelicItem(cur.getString(0)));
            } while (cur.moveToNext());
        }

        cur.close();
        // Each load swaps in a new adapter and layout manager rather than notifying the existing
        // adapter.
        adapter = null;
        adapter = new GalleryAdapter(getApplicationContext(), this.relics);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    public void loadFromServer() {
        // Allows one server request at a time. A second call, such as a category change during a
        // fetch, shows a toast and returns without requesting the new category.
        if (loading) {
            Toast.makeText(this, "در حال بارگیری، لطفا صبر کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;
        RequestParams requestParams = new RequestParams();
        requestParams.add("s", "GetRelics");
        requestParams.add("relic_type", "pic");
        requestParams.add("relic_cat", category);
        // Captured now so that rows are saved under the category that was requested, even if
        // category changes before the response arrives.
        final String requestCategory = category;
        // The HTTP client is created lazily and shared through App; the proxy is set only at
        // creation time, and only when App.useProxy is on.
        if (App.httpClient == null) {
            App.httpClient = new AsyncHttpClient();
            if (App.useProxy) App.httpClient.setProxy("192.168.1.5", 8888);
        }
        App.httpClient.post(App.getKbzUrl(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody, "UTF-8");
                    // The body must be a JSON array; any other body throws here, before relics is
                    // cleared, and the catch below logs the error.
                    JSONArray jsonArray = new JSONArray(response);
                    // A record missing any of the fields read below throws and stops the loop;
                    // earlier records stay in relics and in the table.
                    relics.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject record = jsonArray.getJSONObject(i);

                        relics.add(new RelicItem(
                                record.getString("relic_path"))
                        );
                        // SQLite's OR REPLACE resolves a constraint conflict by replacing the old
                        // row, so repeated fetches overwrite rows instead of failing. relic_type
                        // is always 'pic' and relic_cat is the requested category.
                        database.execSQL("Insert or Replace Into relic (relic_id, relic_title, relic_path," +
                                        " rctime, relic_type, relic_fsize, relic_brief, ndl, relic_cat) " +
                                        "Values (?, ?, ?, ?, ?, ?, ?, ?, ?) ",
                                new Object[]{
                                        record.getInt("relic_id"),
                                        record.getString("relic_title"),
                                        record.getString("relic_path"),
                                        record.getInt("rctime"),
                                        "pic",
                                        record.getInt("relic_fsize"),
                                        record.getString("relic_brief"),
                                        record.getInt("ndl"),
                                        requestCategory
                                }
                        );
                    }

                    adapter = null;
                    adapter = new GalleryAdapter(getApplicationContext(), relics);
                    recyclerView.setLayoutManager(new GridLayoutManager(GalleryActivity.this, 3));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    App.logError(e);
                }
                // Cleared after the try, so a parse or database error still allows the next
                // request.
                loading = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only re-enables loading; the current grid stays as it was.
                loading = false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setTypeface(App.typeface);
        titleView.setText("");
        setSupportActionBar(toolbar);
        j().a("");
        category = categories[0];
        // The database is kept in a field and used both for reads in loadFromDatabase and for
        // writing server results.
        database = new RelicDbHelper(this).getReadableDatabase();
        // Created before any load, since both loaders clear and refill this list.
        this.relics = new ArrayList<>();
        this.recyclerView = findViewById(R.id.rvGallery);
        // Added once: each load would otherwise stack another decoration and widen the gaps.
        recyclerView.a(new GalleryActivity.GridSpacingDecoration(5, 3));
        // When u.i() returns true the grid comes from the server; otherwise it comes from the
        // local table.
        if (u.i()) {
            loadFromServer();
        } else loadFromDatabase();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.pic, menu);
        MenuItem menuSort = menu.findItem(R.id.sp_pic_type);
        // The spinner is the menu item's action view, so this cast requires the pic menu resource
        // to declare a Spinner as that view.
        Spinner spinner = (Spinner) menuSort.getActionView();
        spinner.setGravity(Gravity.RIGHT);
        ArrayAdapter<String> adapter = new CenteredArrayAdapter<>(
                this, android.R.layout.simple_spinner_item,
                categories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                // The chosen label becomes the relic_cat value used by both loaders.
                category = obj.toString();
                // A Spinner also reports its initial selection, so this can run right after
                // onCreate has started a server load; in that case the loading guard only shows
                // its toast.
                if (u.i()) {
                    loadFromServer();
                } else loadFromDatabase();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return true;
    }


}
