/*
 * Handles the HTTP response listing relics for RelicsFragment. On success it parses a JSON array,
 * replaces the fragment's relic list, builds one s per record that shares a single cache factory
 * and f, and upserts each record into the relic table with the fragment's static type and
 * category. The collected s objects go to App.player.a, then relic_seen is read back for the
 * fetched ids. Success and failure both clear the loading flag, and success also calls
 * refreshRelics.
 */
package app.relic;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.dalriza.kbz.tools.App;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import d.c.a.a.e1.f;
import d.c.a.a.h1.q;
import d.c.a.a.h1.s;
import d.c.a.a.h1.y;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelicSyncHandler extends AsyncHttpResponseHandler {
    public final RelicsFragment fragment;

    public RelicSyncHandler(RelicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.fragment.loadProgress.setVisibility(View.GONE);
        this.fragment.loading = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // A body that is not a top-level JSON array throws here and lands in the catch.
            String response = new String(responseBody, "UTF-8");
            JSONArray jsonArray = new JSONArray(response);
            y[] mediaSources = new y[jsonArray.length()];
            int i = 0;
            // One f instance and one cache factory are created per response and shared by every s
            // built below.
            f extractorsFactory = new f();
            // 60 MB cache
            RelicsFragment.CacheSourceFactory loadCache = this.fragment.new CacheSourceFactory(fragment.k(), 60 * 1024 * 1024);
            // Clearing only when records arrived means an empty response keeps the previously
            // shown relics.
            if (jsonArray.length() > 0) {
                this.fragment.relics.clear();
            }
            String relicIds = "";
            while (i < jsonArray.length()) {
                JSONObject record = jsonArray.getJSONObject(i);
                // The ids collect with a leading comma, for example ids 7 and 12 give ",7,12".
                String idsSoFar = relicIds + ("," + record.getInt("relic_id"));
                App.logWarning("rp: " + Uri.decode(Uri.parse(record.getString("relic_path")).toString()));
                this.fragment.relics.add(this.fragment.new RelicItem(record.getInt("relic_id"),
                        record.getString("relic_title"),
                        record.getString("relic_path"),
                        record.getInt("rctime"),
                        record.getInt("ndl")));

                mediaSources[i] = new s(Uri.parse(record.getString("relic_path")), loadCache, extractorsFactory, null, null);
                // Values are bound as parameters. Insert or Replace overwrites a conflicting
                // stored row, so syncing a relic again does not fail.
                this.fragment.database.execSQL("Insert or Replace Into " +
                        "relic (relic_id, relic_title, relic_path, rctime, relic_type, " +
                        "relic_fsize, relic_brief, ndl, relic_cat) Values" +
                        " (?, ?, ?, ?, ?, ?, ?, ?, ?) ",
                        new Object[]{record.getInt("relic_id"),
                                record.getString("relic_title"),
                                record.getString("relic_path"),
                                record.getInt("rctime"), RelicsFragment.relicType,
                                record.getInt("relic_fsize"), record.getString("relic_brief"),
                                record.getInt("ndl"), RelicsFragment.relicCat});
                i++;
                relicIds = idsSoFar;
            }
            // Queue all fetched relics for playback
            y mediaSource;
            // A single entry is passed on by itself, and any other count is wrapped in q.
            if (mediaSources.length == 1) {
                mediaSource = mediaSources[0];
            } else {
                mediaSource = new q(mediaSources);
            }
            App.player.a(mediaSource);
            // For ",7,12", substring(1) gives "7,12", which becomes the placeholders "?,?" and the
            // arguments {"7","12"}. With no records, substring(1) on "" throws and the catch logs
            // it.
            Cursor cursor = this.fragment.database.rawQuery("Select relic_id, relic_seen From relic where relic_id in ("
                    + relicIds.substring(1).replaceAll("[^,]+", "?") + ")", relicIds.substring(1).split(","));
            if (cursor.moveToFirst()) {
                while (true) {
                    // Each cursor row is matched against the whole relic list by id, a linear scan
                    // per row.
                    for (int j = 0; j < this.fragment.relics.size(); j++) {
                        if (this.fragment.relics.get(j).id == cursor.getInt(0)) {
                            cursor.getString(1);
                        }
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            App.logError(e);
        }
        // This runs after the try, so the fragment is refreshed and unlocked even when parsing or
        // the database work failed.
        this.fragment.refreshRelics();
        this.fragment.loading = false;
    }
}
