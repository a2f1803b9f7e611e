/*
 * Full-screen image viewer that pages through one or more images. onCreate styles the toolbar,
 * restores the saved page index and then calls loadImages. loadImages reads the intent extras,
 * builds the filePaths array and gives it to ImagePagerAdapter on the ViewPager, where each page
 * is a TouchImageView whose image is fetched from its URI. onSaveInstanceState stores the shown
 * page so a recreated activity reopens on it.
 */
package com.dalriza.kbz;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.relic.ImageViewHolder;

import com.dalriza.kbz.tools.App;
import com.dalriza.kbz.tools.TouchImageView;

import d.b.j.e.l;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HyvViewActivity extends AppCompatActivity {

    public ViewPager pager;
    public TextView titleView;
    public String type;
    public JSONObject data;
    public String filePath;

    /**
     * Stays null when type matches none of the three cases in loadImages. The for-each over it
     * then throws a NullPointerException, which onCreate catches and logs.
     */
    public String[] filePaths = null;

    /**
     * Supplies one page per entry of paths. The page view itself is the key object returned from
     * instantiateItem, so isViewFromObject compares by identity and destroyItem casts the object
     * back to a View.
     */
    public class ImagePagerAdapter extends b.r.a.a_2 {

        public String[] paths;
        public LayoutInflater inflater;
        public ImagePagerAdapter(String[] paths) {
            this.paths = paths;
            inflater = HyvViewActivity.this.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return paths.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView view = new TouchImageView(HyvViewActivity.this);
            container.addView(view);
            l.fetch(Uri.parse(paths[position]), new ImageViewHolder(this, view));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    /**
     * Set from the saved state in onCreate before loadImages runs. For ProfileGallery the currItem
     * extra overwrites it, so the gallery opens on the requested image rather than the saved one.
     */
    public int currentPosition = 0;

    public void loadImages() throws JSONException {
        type = getIntent().getStringExtra("type");
        boolean isMePics = getIntent().getExtras().getBoolean("is_me_pics", false);
        data = new JSONObject(getIntent().getStringExtra("data"));

        // data must hold a filePath key for every type, ProfileGallery included, because getString
        // throws JSONException when the key is missing.
        filePath = data.getString("filePath");
        App.appContext.getSharedPreferences("user_info", MODE_PRIVATE);

        if (type.substring(0,2).equals("Up")){
            filePaths = new String[1];

            filePaths[0] = "file://" + filePath;
        }
        else if (type.equals("Show")){
            filePaths = new String[1];

            // A path of five characters or fewer leaves the single slot null.
            if (filePath.length() > 5){
                filePaths[0] = filePath;
            }
        }
        else if (type.equals("ProfileGallery")){
            JSONArray urls = new JSONArray(getIntent().getStringExtra("filePaths"));

            filePaths = new String[urls.length()];

            for (int i=0; i< urls.length();i++){

                // Same length rule per entry: an entry such as "abc" leaves filePaths[i] null,
                // while longer URLs are copied to the same index, so positions still match the
                // JSON array.
                if (urls.getString(i).length() > 5){
                    filePaths[i] = urls.getString(i);
                }
            }

            currentPosition = getIntent().getIntExtra("currItem",0);
        }

        for (String f : filePaths){
        }


        pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(filePaths));

        pager.setCurrentItem(currentPosition);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_pager);
        Toolbar toolbar = findViewById(R.id.toolbar);

        int color = getResources().getColor(R.color.toolbarTransparent);

        toolbar.setBackgroundColor(color);
        toolbar.setNavigationIcon(null);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setTypeface(App.typeface);
        titleView.setText("");
        setSupportActionBar(toolbar);
        j().a("");

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }
        try{
            loadImages();
        } catch(Exception e){
            App.logError(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pager != null) outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }
}
