/*
 * Lists the relics of the current relicType and relicCat from the local relic table, builds one
 * media source per row and hands them to App.player as a playlist, then posts a GetRelics request
 * that RelicSyncHandler answers. When relicType is "bio", the list and player frame are hidden and
 * only the background and a container click listener are set. The relics list feeds RelicAdapter
 * rows and the playlist from the same cursor order, so list position pos and playlist index pos
 * name the same relic. cachedPaths, refreshed from App.cache.c() in onCreateView and on every
 * track broadcast, picks black titles, the row view type and whether a click needs the u.i()
 * check. Two receivers registered at the end of onCreateView and unregistered in w() react to
 * track changes and player errors, and each row's save button copies or merges cached span files
 * into App.downloadDir.
 */
package app.relic;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import b.b.a.u;
import b.i.a.a_2;
import b.i.a.e_2;

import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalriza.kbz.MainActivity;
import com.dalriza.kbz.R;
import com.dalriza.kbz.nav.FragmentDrawer;
import com.dalriza.kbz.tools.App;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import d.c.a.a.h1.y;
import d.c.a.a.l1.c0.t;
import d.c.a.a.m1.c0;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.Vector;

/**
 * Screen that lists relics of one relicType and relicCat and plays them in order; rows marked by
 * path in cachedPaths get a black title.
 */
public class RelicsFragment extends Fragment {

    /**
     * Filled in cursor order (rctime descending), so index i is also the index of mediaSources[i]
     * in the playlist given to App.player.
     */
    public ArrayList<RelicItem> relics;
    /**
     * Static, so every instance shares it and the view from the latest onCreateView wins; the
     * fullscreen toggle looks up main_media_frame through it.
     */
    public static View rootView;
    /**
     * Null until onCreateView or the first track broadcast fills it; getItemViewType catches the
     * exception a null set would raise and falls back to type 0.
     */
    public Set<String> cachedPaths;
    public e_2 activity;

    public PlayerView playerView;
    public SQLiteDatabase database;
    /**
     * Static fields written through this in b(), so a fragment created without arguments reuses
     * the type and category of the last one that had them, starting from "bio" and "".
     */
    public static String relicType = "bio";
    public static String relicCat = "";
    /**
     * Set just before the GetRelics request is posted; while it is true, onCreateView only shows a
     * toast instead of posting again.
     */
    public boolean loading;
    public ProgressBar loadProgress;
    /**
     * Rebuilt by refreshRelics with one path per relic, in the same order as relics.
     */
    public static ArrayList<String> relicPaths;
    public static ListView relicList;
    public RelicAdapter adapter;
    /**
     * Built in b() and passed by CacheSourceFactory to both upstream sources, so it must exist
     * before onCreateView builds that factory.
     */
    public d.c.a.a.l1.o bandwidthMeter;

    public Dialog fullscreenDialog;
    /**
     * True while playerView sits inside fullscreenDialog; only the fullscreen button flips it.
     */
    public boolean fullscreen = false;
    public FrameLayout fullscreenButton;
    public ImageView fullscreenIcon;
    public TextView toolbarTitle;
    public FragmentDrawer drawer;

    public RelicsFragment() {
        loading = false;
        relics = new ArrayList<RelicsFragment.RelicItem>();
    }

    /**
     * Builds bandwidthMeter, copies relic_type and relic_cat from g_3 into the static fields, and
     * keeps g_3 in App.extras so playerErrorReceiver can hand the same arguments to the rebuilt
     * fragment through e(). It then sends an event to App.tracker built from the &ec and &ea keys.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        App.logWarning("HF.onCreate");
        bandwidthMeter = new d.c.a.a.l1.o(null, new SparseArray<Long>(), 2000, d.c.a.a.m1.f.a, false);
        // Without g_3 the static type and category keep their earlier values, and App.extras is
        // left as it was.
        if (this.g_3 != null) {
            this.relicType = this.g_3.getString("relic_type");
            this.relicCat = this.g_3.getString("relic_cat");
            App.extras = this.g_3;
        }
        d.c.a.b.b.e_2<d.c.a.b.b.c_2> eventBuilder = new d.c.a.b.b.c_2();
        eventBuilder.a("&ec", "HomeFg cat type");
        eventBuilder.a("&ea", "relic_type:" + this.relicType + ",relic_cat=" + relicCat);
        App.tracker.a(eventBuilder.a());
    }

    /**
     * On each onTracksChanged broadcast, resets every row to the item_relic_round background,
     * marks the row at the player's current index with item_relic_round_playing, redraws the list,
     * and blackens that row's title if its path is cached.
     */
    public final BroadcastReceiver tracksReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Used directly as an index into relics, which is valid because the list and the
            // playlist share one order.
            int curIndex = App.player.y();
            if (cachedPaths != null)
                cachedPaths.clear();
            // Re-read on every broadcast so paths cached since the last one are seen.
            cachedPaths = App.cache.c();
            int iresId = App.appContext.getResources().getIdentifier("item_relic_round", "drawable", App.appContext.getPackageName());
            int iresIdPlaying = App.appContext.getResources().getIdentifier("item_relic_round_playing", "drawable", App.appContext.getPackageName());
            for (int i = 0; i < relics.size(); i++) {
                relics.get(i).background = iresId;
            }
            // Guards against an index past the end of relics; in that case no row is marked as
            // playing.
            if (relics.size() > curIndex)
                relics.get(curIndex).background = iresIdPlaying;
            if (adapter != null)
                adapter.notifyDataSetChanged();
            // Color the played
            if (curIndex < relics.size()) {
                String relicPath = relics.get(curIndex).path;
                if (cachedPaths.contains(relicPath)) {
                    // getChildAt takes an index among the visible children, so the adapter
                    // position is shifted by the first visible one. For example, curIndex 3 with
                    // first visible 2 gives child 1. A row scrolled off screen gives an
                    // out-of-range index, for which getChildAt returns null, and it is skipped.
                    View convertView = relicList.getChildAt(curIndex - relicList.getFirstVisiblePosition());
                    if (convertView != null) {
                        TextView txt = convertView.findViewById(R.id.relic_title);
                        if (txt != null)
                            txt.setTextColor(Color.BLACK);
                    }
                }
            }
        }
    };
    /**
     * On onPlayerError, shows a long toast and rebuilds this fragment through a transaction on s,
     * reapplying the arguments saved in App.extras first.
     */
    public final BroadcastReceiver playerErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(activity, " خطا، لطفا برای دانلود به اینترنت متصل شوید", Toast.LENGTH_LONG).show();
            try {
                // The cast throws if s.a(w) holds something other than a RelicsFragment; that
                // exception, like any other here, only reaches App.logError.
                Fragment fragment = (RelicsFragment) s.a(w);
                if (App.extras != null)
                    fragment.e(App.extras);
                b.i.a.k fragmentManager = s;
                if (fragmentManager == null) {
                    throw null;
                } else {
                    // Detach and re-attach this fragment to rebuild its view
                    b.i.a.r transaction = new a_2(fragmentManager);
                    transaction.a(fragment);
                    transaction.a(new b.i.a.r.a_2(7, fragment));
                    transaction.a();
                }

            } catch (Exception e) {
                App.logError(e);
            }
        }
    };

    /**
     * Inflates fg_relics, resolves views from the layout and the host activity, wires the
     * fullscreen toggle, sets the toolbar title and refreshes cachedPaths. It then either shows
     * the "bio" background or builds the list, playlist and sync request. Receivers are registered
     * last, after relics and adapter exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // relics is emptied so a second onCreateView does not show rows from the earlier view.
        rootView = null;
        if (relics == null) {
            relics = new ArrayList<>();
        } else {
            relics.clear();
        }
        App.logWarning("HF.onCV");
        rootView = inflater.inflate(R.layout.fg_relics, container, false);
        activity = g();
        playerView = rootView.findViewById(R.id.player_view);
        playerView.setControllerShowTimeoutMs(0); // no hide of auto
        Resources res = q();

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout2);
        // Casts the host to MainActivity, so any other host activity makes this throw.
        drawer = ((MainActivity) activity).drawer;
        LinearLayout llContainer = activity.findViewById(R.id.ll_main);
        loadProgress = rootView.findViewById(R.id.pbLoad);
        toolbarTitle = activity.findViewById(R.id.toolbar_title);

        FrameLayout playerFrame = rootView.findViewById(R.id.main_media_frame);
        // A new dialog is created on each onCreateView; it gets only the context and theme.
        fullscreenDialog = new FullscreenDialog(this, activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        PlaybackControlView ctrlView = playerView.findViewById(R.id.exo_controller);

        fullscreenIcon = ctrlView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton = ctrlView.findViewById(R.id.exo_fullscreen_button);
        // There is one playerView, moved between main_media_frame and the dialog. It must be
        // detached from its current parent first, because a view can have only one parent and
        // adding it elsewhere would throw IllegalStateException.
        fullscreenButton.setOnClickListener(view -> {
            if (!fullscreen) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
                fullscreenDialog.setContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fullscreenIcon.setImageDrawable(b.f.b.a_2.b(activity, R.drawable.ic_fullscreen_skrink));
                fullscreen = true;
                fullscreenDialog.show();
            } else {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
                // Looks the frame up again through the static rootView, so the player goes back
                // into the most recently inflated layout.
                FrameLayout playerFrame2 = rootView.findViewById(R.id.main_media_frame);
                playerFrame2.addView(playerView);
                fullscreen = false;
                fullscreenDialog.dismiss();
                fullscreenIcon.setImageDrawable(b.f.b.a_2.b(activity, R.drawable.ic_fullscreen_expand));
            }
        });
        try {
            // Maps relicType values to toolbar titles.
            HashMap<String, String> catTypes = new HashMap<String, String>();
            catTypes.put("roze", "روضه");
            catTypes.put("sokh", "سخنرانی");
            catTypes.put("sokh_fav", "سخنرانی برگزیده");
            catTypes.put("video", "کلیپ تصویری");
            catTypes.put("pic", "عکس");
            catTypes.put("bio", "صفحه اصلی");

            // An empty or null category gives the type's title, except for "bio", which leaves the
            // toolbar text unchanged. A category gives "type title - category", for example "sokh"
            // with category "X". An unknown type makes catTypes.get return null, which
            // concatenation prints as "null".
            if (this.relicCat == null || this.relicCat.equals(""))
                if (!this.relicType.equals("bio"))
                    toolbarTitle.setText(catTypes.get(this.relicType));
                else
                    ;
            else toolbarTitle.setText(catTypes.get(this.relicType) + " - " + this.relicCat);
        } catch (Exception ex) {
            App.logError(ex);
        }
        // cachedPaths is refreshed before any row or click handler reads it.
        if (cachedPaths != null)
            cachedPaths.clear();
        // Set before the list is built, so getItemViewType and the click listener never read a
        // stale set from an earlier view.
        cachedPaths = App.cache.c();

        // For "bio" the list, player frame and progress bar are hidden, and nothing is queried or
        // loaded.
        if (relicType.equals("bio")) {
            int bgRes = q().getIdentifier("ic_bg", "drawable", g().getPackageName());
            drawerLayout.setBackgroundResource(bgRes);
            llContainer.setOnClickListener(v -> {
                if (!drawer.drawerLayout.d(drawer.containerView)) {
                    drawer.drawerLayout.b(drawer.containerView, true);
                }
            });
            loadProgress.setVisibility(View.GONE);
            playerFrame.setVisibility(View.GONE);
            View rl = rootView.findViewById(R.id.relic_list);
            rl.setVisibility(View.GONE);
        } else {
            playerFrame.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = playerFrame.getLayoutParams();
            if (relicType.equals("video")) {
                playerView.setControllerHideOnTouch(true);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                playerView.setControllerHideOnTouch(false);
                // 180 dp converted to pixels with the screen density; at density 2.0 this gives
                // 360 px.
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, res.getDisplayMetrics());
            }
            playerFrame.setLayoutParams(layoutParams);
            int bgRes = q().getIdentifier("colorPrimary", "color", g().getPackageName());
            drawerLayout.setBackgroundResource(bgRes);
            llContainer.setOnClickListener(null);

            View rl = rootView.findViewById(R.id.relic_list);
            rl.setVisibility(View.VISIBLE);

            // Kept in a field because the click listener runs its own query per tap.
            database = (new RelicDbHelper(g())).getReadableDatabase();
            relicList = rootView.findViewById(R.id.relic_list);

            // The folder is created only if it is missing; the result of mkdir is not checked.
            File folder = new File(Environment.getExternalStorageDirectory() + "/Kbz");
            if (!folder.exists()) {
                folder.mkdir();
            }
            playerView.setPlayer(App.player);
            playerView.setControllerAutoShow(false);
            playerView.b(playerView.e());

            App.player.a(false);
            // pos is used both as the list position and as the playlist index, which holds because
            // both come from the same cursor order.
            relicList.setOnItemClickListener(((adapterView, view, pos, id) -> {
                // The id comes from the row's hidden relic_id view. If no relic row matches,
                // relicPath stays empty and takes the branch for paths not in cachedPaths.
                String relicId = ((TextView) view.findViewById(R.id.relic_id)).getText().toString();
                // Bound as a parameter, so the id text is never spliced into the SQL.
                Cursor cursor = database.rawQuery(" Select relic_path, relic_title From relic where relic_id=?",
                        new String[]{relicId});
                String relicPath = "";
                if (cursor.moveToFirst()) {
                    relicPath = cursor.getString(0);
                }
                cursor.close();
                // Only paths not in cachedPaths go through the u.i() check; cached ones start at
                // once.
                if (!cachedPaths.contains(relicPath)) {
                    if (u.i()) {
                        App.player.a(true);
                        App.player.a(pos, 0);
                        Toast.makeText(activity, "درحال بارگیری لطفا صبر کنید", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, "برای دانلود نیاز است به اینترنت متصل شوید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    App.player.a(true);
                    // The item and position of the last track change, the same pair refreshRelics
                    // passes to App.player.a.
                    if (pos == App.lastWindowIndex)
                        App.player.a(pos, App.lastPosition);
                    else
                        App.player.a(pos, 0);
                }

            }));
            loadProgress.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

            try {
                adapter = new RelicAdapter(g());
                relicList.setAdapter(adapter);

            } catch (Exception ex) {
                App.logError(ex);
            }
            // The adapter set above reads the outer relics field on each call, so replacing the
            // list here still reaches it.
            relics = new ArrayList<RelicItem>();
            String selectSql = "Select relic_id, relic_title, relic_path, rctime, ndl, relic_fsize" +
                    "  From relic where relic_type=? and relic_cat=? order by rctime desc";
            Cursor cursor = database.rawQuery(
                    selectSql, new String[]{relicType, relicCat});
            // Each row yields exactly one source, so mediaSources is filled to len with no gaps.
            int len = cursor.getCount();

            d.c.a.a.e1.f extractorsFactory = new d.c.a.a.e1.f();

            Uri relicUri;

            // 60 * 1024 * 1024 = 62,914,560 bytes, kept as maxBytes and passed to the cache sink
            // built in CacheSourceFactory.a().
            CacheSourceFactory cacheFactory = new CacheSourceFactory(k(), 60 * 1024 * 1024);

            y[] mediaSources = new y[len];
            int mediaIndex = 0;
            if (cursor.moveToFirst()) {
                do {
                    relics.add(new RelicItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3),
                            cursor.getInt(4)));
                    relicUri = Uri.parse(cursor.getString(2));

                    d.c.a.a.h1.s mediaSource = (new d.c.a.a.h1.s(relicUri, cacheFactory, extractorsFactory, null, null));
                    mediaSources[mediaIndex] = mediaSource;
                    mediaIndex++;

                } while (cursor.moveToNext());


            }
            cursor.close();

            y playlist = null;
            // A single row uses its source directly; any other count, including zero, is wrapped
            // in q.
            if (len == 1) {
                playlist = mediaSources[0];
            } else {
                playlist = new d.c.a.a.h1.q(mediaSources);
            }

            // The playlist is installed before refreshRelics, which positions App.player using
            // App.lastWindowIndex and App.lastPosition.
            App.player.a(playlist);

            // refreshRelics hides loadProgress; it is shown again just below only if a request is
            // posted.
            refreshRelics();
            if (u.i()) {
                if (loading) {
                    Toast.makeText(g(), "در حال بارگیری، لطفا صبر کنید", Toast.LENGTH_SHORT).show();
                } else {
                    loading = true;
                    loadProgress.setVisibility(View.VISIBLE);
                    RequestParams params = new RequestParams();
                    params.add("s", "GetRelics");
                    params.add("relic_type", relicType);
                    params.add("relic_cat", relicCat);
                    // The shared client is created lazily, once, and reused by later requests.
                    if (App.httpClient == null) {
                        App.httpClient = new AsyncHttpClient();
                        if (App.useProxy)
                            App.httpClient.setProxy("192.168.1.5", 8888);
                    }
                    // Posts s=GetRelics plus the current type and category to App.getKbzUrl();
                    // RelicSyncHandler receives this fragment.
                    App.httpClient.post(App.getKbzUrl(), params, new RelicSyncHandler(this));


                }
            }
        }
        // Registration failures are only logged, so the view is returned either way.
        try {
            g().registerReceiver(playerErrorReceiver, new IntentFilter("com.dalriza.kbz.onPlayerError"));
            g().registerReceiver(tracksReceiver, new IntentFilter("com.dalriza.kbz.onTracksChanged"));
        } catch (Exception er) {
            App.logInfo(er.getMessage());
        }
        return rootView;
    }

    /**
     * Static flag shared by every row's save button, so only one save runs at a time. It is
     * cleared when the single-file copy ends or the save is abandoned; the merge path does not
     * clear it here.
     */
    public static boolean saving = false;

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links before the prefix
     * test. The separator stops a sibling from matching. With base /sd/Dl, /sd/Dl/a.mp3 passes,
     * while /sd/Dl/../x.mp3 (resolved to /sd/x.mp3), /sd/Dlx/a and the base itself fail.
     */
    private static boolean isInsideDir(File file, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath();
        return file.getCanonicalPath().startsWith(base + File.separator);
    }

    /**
     * Stored as the row view's tag so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView relicIdView;
        public TextView titleView;
        public TextView pathView;
        public ImageView saveButton;
    }

    /**
     * background starts as the item_relic_round drawable; tracksReceiver switches the current one
     * to the playing drawable.
     */
    public class RelicItem {
        public int id;
        public String path;
        public String title;
        public int background = 0;

        public RelicItem(int id, String title, String path, int size, int ndl) {
            this.id = id;
            this.path = path;
            this.title = title;
            background = App.appContext.getResources().getIdentifier("item_relic_round", "drawable", App.appContext.getPackageName());

        }
    }

    public class RelicAdapter extends BaseAdapter {

        public int itemType = 0;
        public Context context;

        public RelicAdapter(Context context) {

            this.context = context;

        }

        @Override
        public int getCount() {
            return relics.size();
        }

        @Override
        public Object getItem(int pos) {
            return relics.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // The position doubles as the id; the relic's database id is carried in the hidden
            // relic_id view instead.
            return pos;
        }

        @Override
        public int getViewTypeCount() {
            // Type 1 is a relic whose path is in cachedPaths, type 0 is any other, so ListView
            // recycles the two kinds separately.
            return 2;
        }

        /**
         * Also stores the result in the shared itemType field, which getView reads when it
         * inflates a new row.
         */
        @Override
        public int getItemViewType(int position) {
            String relicPath = relics.get(position).path;
            try {
                if (cachedPaths.contains(relicPath)) {
                    itemType = 1;
                } else {
                    itemType = 0;
                }
            } catch (Exception ex) {
                App.logError(ex);
                itemType = 0;
            }
            return itemType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder current;
            // Only new rows are inflated and get a save listener; recycled rows take their holder
            // from the tag and are just rebound.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = (inflater.inflate(R.layout.item_relic, null));
                current = new ViewHolder();
                current.relicIdView = view.findViewById(R.id.relic_id);
                current.titleView = view.findViewById(R.id.relic_title);
                current.pathView = view.findViewById(R.id.ndl);
                ImageView relic_ico = view.findViewById(R.id.relic_ico);
                final ViewHolder holder = current;
                current.saveButton = view.findViewById(R.id.imgSave);
                current.saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The path view (layout id ndl) holds the relic path, which is looked up in
                        // the cache set and used for the spans.
                        String relicPath = holder.pathView.getText().toString();
                        App.logInfo("imgSave1:" + relicPath);
                        Set<String> cachedNow = App.cache.c();
                        if (cachedNow.contains(relicPath)) {
                            if (saving) {
                                Toast.makeText(context, "در حال ذخیره لطفا صبر کنید", Toast.LENGTH_SHORT).show();
                            } else {
                                saving = true;
                                Toast.makeText(context, " شروع ذخیره سازی " + holder.titleView.getText(), Toast.LENGTH_SHORT).show();
                                // Asks App.cache for the spans stored under the relic path; an
                                // empty set ends the save without a file.
                                NavigableSet<d.c.a.a.l1.c0.j> spans = App.cache.b(relicPath);
                                try {
                                    if (!spans.isEmpty()) {
                                        // The file name is the text after the last '/',
                                        // URL-decoded, so ".../my%20talk.mp3" becomes "my
                                        // talk.mp3". A path with no '/' gives lastIndexOf -1 and
                                        // keeps the whole string.
                                        String fileNameDownload = URLDecoder.decode(relicPath.substring(relicPath.lastIndexOf('/') + 1, relicPath.length()), "UTF-8");
                                        // An encoded name such as "..%2Fx" decodes to "../x" and
                                        // resolves outside downloadDir, so it is rejected.
                                        if (!isInsideDir(new File(App.downloadDir + fileNameDownload), App.downloadDir)) {
                                            saving = false;
                                            // Caught by the catch below and only logged.
                                            throw new IOException("Invalid file name: " + fileNameDownload);
                                        }
                                        // One span is copied straight to the target in the
                                        // background; several spans are opened as streams in the
                                        // set's iteration order and merged by MergeFilesTask.
                                        if (spans.size() == 1) {
                                            final File file = spans.pollFirst().f;
                                            if (file != null)
                                                AsyncTask.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            MainActivity.copyFile(file, new File(App.downloadDir + fileNameDownload));
                                                        } catch (Exception ex) {
                                                            App.logError(ex);
                                                        }
                                                        saving = false;
                                                    }
                                                });
                                            else saving = false;
                                        } else {
                                            Vector<FileInputStream> al = new Vector<>();
                                            for (d.c.a.a.l1.c0.j spanItem : spans) {
                                                if (spanItem.f != null) {
                                                    al.add(new FileInputStream(spanItem.f));
                                                }
                                            }

                                            Enumeration<FileInputStream> e = al.elements();

                                            //to merge 2 or more files
                                            new MainActivity.MergeFilesTask().execute(e, App.downloadDir + fileNameDownload, context);
                                        }
                                    } else {
                                        saving = false;
                                    }
                                } catch (Exception ex) {
                                    App.logError(ex);
                                    saving = false;
                                }
                            }
                        } else {
                            Toast.makeText(context, "مشکلی در ذخیره سازی فایل پیش آمده", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Only freshly inflated rows get the black title here; tracksReceiver blackens the
                // current row later.
                if (itemType == 1) {
                    current.titleView.setTextColor(Color.BLACK);
                }
                view.setTag(current);
            } else {
                current = (ViewHolder) view.getTag();
            }
            // Rebinding per position keeps recycled rows in step with relics, including the
            // background that marks the playing relic.
            current.relicIdView.setText(relics.get(position).id + "");
            current.titleView.setText(relics.get(position).title);

            current.pathView.setText("" + relics.get(position).path);
            RelativeLayout container = ((RelativeLayout) current.relicIdView.getParent());
            container.setBackgroundResource(relics.get(position).background);
            return view;
        }
    }

    /**
     * The constructor builds one upstream factory from the context, bandwidthMeter and a user
     * agent derived from app_name, and every call to a() reuses it in a new cache-backed source
     * over App.cache.
     */
    public class CacheSourceFactory implements d.c.a.a.l1.k.a_2 {
        public final Context context;
        public final long maxBytes;
        public final d.c.a.a.l1.q cacheDataSource;

        public CacheSourceFactory(Context context, long maxCacheBytes) {
            this.context = context;
            this.maxBytes = maxCacheBytes;
            String userAgent = c0.a(context, context.getString(R.string.app_name));
            cacheDataSource = new d.c.a.a.l1.q(this.context, bandwidthMeter, new d.c.a.a.l1.s(userAgent, bandwidthMeter));
        }

        @Override
        public d.c.a.a.l1.k a() {
            // Cache-backed source: the cache, the upstream source, a file source for reads and a cache sink for writes
            t cache = App.cache;

            return new d.c.a.a.l1.c0.e_2(
                    cache,
                    cacheDataSource.a(),
                    new d.c.a.a.l1.u(),
                    new d.c.a.a.l1.c0.d_2(App.cache, maxBytes, 1000 * 2048),
                    2, null);
        }
    }

    /**
     * Unregisters both receivers, then clears relics and drops the adapter and the static
     * relicList before setting F. A receiver that was never registered makes unregisterReceiver
     * throw, which is only logged.
     */
    @Override
    public void w() {
        try {
            activity.unregisterReceiver(playerErrorReceiver);
            activity.unregisterReceiver(tracksReceiver);
        } catch (Exception ex) {
            App.logError(ex);
        }

        relics.clear();
        adapter = null;
        relicList = null;
        super.F = true;
    }

    /**
     * Redraws the list, puts App.player at App.lastWindowIndex and App.lastPosition only if that
     * index is below the row count, rebuilds relicPaths and hides loadProgress. With 5 rows, an
     * index of 5 is skipped. loadProgress must already be set by onCreateView before this runs.
     */
    public void refreshRelics() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (App.lastWindowIndex < adapter.getCount()) {
                App.player.a(App.lastWindowIndex, App.lastPosition);
            }

        }
        relicPaths = new ArrayList<String>();
        for (RelicItem relic : relics) {
            relicPaths.add(relic.path);
        }
        loadProgress.setVisibility(View.GONE);

    }
}
