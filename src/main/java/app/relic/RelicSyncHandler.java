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

/**
 * Handles the relic list response: rebuilds the fragment's list, stores each row and queues every
 * item in the player.
 */
public class RelicSyncHandler extends AsyncHttpResponseHandler {
    public final RelicsFragment fragment;

    public RelicSyncHandler(RelicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        // On any HTTP failure the current list stays as is; only the spinner and loading flag are
        // reset.
        this.fragment.loadProgress.setVisibility(View.GONE);
        this.fragment.loading = false;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        String str;
        try {
            str = new String(bArr, "UTF-8");
            JSONArray jSONArray = new JSONArray(str);
            y[] xVarArr = new y[jSONArray.length()];
            int i2 = 0;
            int i3 = 0;
            f fVar = new f();
            // 60 MB cache
            RelicsFragment.CacheSourceFactory loadCache = this.fragment.new CacheSourceFactory(fragment.k(), 60 * 1024 * 1024);
            // An empty array keeps the existing list instead of clearing it.
            if (jSONArray.length() > 0) {
                this.fragment.relics.clear();
            }
            String sSystemIds = "";
            while (i2 < jSONArray.length()) {
                JSONObject jSONObject = jSONArray.getJSONObject(i2);
                // Builds a comma-led id list, e.g. ids 4 and 9 give ",4,9"; the leading comma is
                // cut off below.
                String sTemp = sSystemIds + ("," + jSONObject.getInt("relic_id"));
                App.logWarning("rp: " + Uri.decode(Uri.parse(jSONObject.getString("relic_path")).toString()));
                this.fragment.relics.add(this.fragment.new RelicItem(jSONObject.getInt("relic_id"),
                        jSONObject.getString("relic_title"),
                        jSONObject.getString("relic_path"),
                        jSONObject.getInt("rctime"),
                        jSONObject.getInt("ndl")));

                xVarArr[i2] = new s(Uri.parse(jSONObject.getString("relic_path")), loadCache, fVar, null, null);
                // Insert or Replace keeps one row per relic_id, so a re-sync overwrites earlier
                // values.
                this.fragment.database.execSQL("Insert or Replace Into " +
                        "relic (relic_id, relic_title, relic_path, rctime, relic_type, " +
                        "relic_fsize, relic_brief, ndl, relic_cat) Values" +
                        " (?, ?, ?, ?, ?, ?, ?, ?, ?) ",
                        new Object[]{jSONObject.getInt("relic_id"),
                                jSONObject.getString("relic_title"),
                                jSONObject.getString("relic_path"),
                                jSONObject.getInt("rctime"), RelicsFragment.relicType,
                                jSONObject.getInt("relic_fsize"), jSONObject.getString("relic_brief"),
                                jSONObject.getInt("ndl"), RelicsFragment.relicCat});
                i2++;
                sSystemIds = sTemp;
            }
            // Queue all fetched relics for playback
            y sVar;
            // A single source is passed straight to the player; zero or several are wrapped in q.
            if (xVarArr.length == 1) {
                sVar = xVarArr[0];
            } else {
                sVar = new q(xVarArr);
            }
            App.player.a(sVar);
            Cursor rv = this.fragment.database.rawQuery("Select relic_id, relic_seen From relic where relic_id in ("
                    + sSystemIds.substring(1).replaceAll("[^,]+", "?") + ")", sSystemIds.substring(1).split(","));
            int nCount = rv.getCount();
            String substring = sSystemIds.substring(1);
            if (rv.moveToFirst()) {
                while (true) {
                    for (int i4 = 0; i4 < this.fragment.relics.size(); i4++) {
                        if (this.fragment.relics.get(i4).id == rv.getInt(0)) {
                            rv.getString(1);
                        }
                    }
                    nCount = i3 + 1;
                    int i5 = this.fragment.relics.get(i3).id;
                    int i6 = rv.getInt(0);
                    if (!rv.moveToNext()) {
                        break;
                    }
                    i3 = nCount;
                }
            }
            rv.close();
        } catch (Exception th) {
            // Parse, database and player errors all land here and are only logged.
            App.logError(th);
        }
        // Reached after success or a caught error, so loading is always cleared.
        this.fragment.refreshRelics();
        this.fragment.loading = false;
    }
}
