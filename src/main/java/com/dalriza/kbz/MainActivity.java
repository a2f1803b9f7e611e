/*
 * Hosts the app's navigation. onCreate builds the toolbar and drawer, wires drawer title taps to
 * open, and shows the bio section. open either launches the gallery, asks the support question in
 * a dialog, or swaps a RelicsFragment for the chosen type into the container. MergeFilesTask joins
 * cached stream pieces into one file off the main thread and reports back on it.
 */
package com.dalriza.kbz;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.relic.NoOpClickListener;
import app.relic.OpenCreditClickListener;
import app.relic.RelicsFragment;
import app.relic.ToastTask;
import app.util.FileUtils;

import com.dalriza.kbz.nav.FragmentDrawer;
import com.dalriza.kbz.tools.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * The main screen: the toolbar, the navigation drawer and the section picked in it.
 */
public class MainActivity extends AppCompatActivity {
    public static int pendingSaves = 0;
    public FragmentDrawer drawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        App.navTitles = getResources().getStringArray(R.array.nav_titles);
        // nav_types runs parallel to nav_titles: a tapped title's index in navTitles picks its
        // section type, so both arrays must keep the same order and length.
        final String[] types = getResources().getStringArray(R.array.nav_types);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setTypeface(App.typeface);
        setSupportActionBar(toolbar);
        j().a("");
        drawer = new FragmentDrawer();
        FragmentDrawer.titleClickListener = view -> {
            drawer.drawerLayout.closeDrawer(drawer.containerView);
            // A title that is not in navTitles gives indexOf -1, and the array lookup then throws.
            open(types[Arrays.asList(App.navTitles).indexOf(((TextView) view).getText().toString())]);
        };
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_navigation_drawer, drawer).a();
        drawer.setUp(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout2), toolbar);
        // Each onCreate starts on the bio section.
        open("bio");
    }

    /**
     * Opens a drawer section: the pictures' gallery, the support prompt, or a relic list.
     */
    public void open(String type) {
        if (type.equals("pic")) {
            startActivity(new Intent(this, GalleryActivity.class));
        } else if (type.equals("support")) {
            new AlertDialog.Builder(this).setMessage("آیا مایل به حمایت هستید؟")
                    .setPositiveButton("بله", new OpenCreditClickListener(this))
                    .setNegativeButton("خیر", new NoOpClickListener(this)).show();
        } else {
            RelicsFragment fragment = new RelicsFragment();
            Bundle args = new Bundle();
            args.putString("relic_type", type);
            args.putString("relic_cat", "");
            fragment.e(args);
            // replace drops whichever section fragment was in the container before.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).a();
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        // FileOutputStream truncates dst, so an existing file is overwritten.
        FileUtils.copyStream(new FileInputStream(src), new FileOutputStream(dst));
    }

    /**
     * Merges the cached spans (args[0], an Enumeration of streams) into the file args[1], then
     * shows the success toast through ToastTask (args[2] is its Context).
     */
    public static class MergeFilesTask extends AsyncTask<Object, Void, Void> {
        @Override
        @SuppressWarnings("unchecked")
        protected Void doInBackground(Object... args) {
            try {
                // SequenceInputStream reads each enumerated stream to its end before starting the
                // next, so the spans land in the file in enumeration order.
                FileUtils.copyStream(new SequenceInputStream((Enumeration<FileInputStream>) args[0]),
                        new FileOutputStream((String) args[1]));
                // doInBackground runs off the main thread, so the toast is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new ToastTask(this, args));
            } catch (Exception e) {
                // On any failure the error is only logged and no success toast is shown.
                App.logError(e);
            }
            // The flag is cleared after success and failure alike, so a failed merge does not
            // leave later saves stuck at the wait toast.
            RelicsFragment.saving = false;
            return null;
        }
    }
}
