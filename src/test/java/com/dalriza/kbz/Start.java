/*
 * Runs MainActivity under Robolectric with native graphics and records what each screen shows;
 * main runs the test through JUnitCore, prints failure traces and exits 0 on success or 1
 * otherwise, so a script can check the result.
 */
package com.dalriza.kbz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the server stand-in, points the app at it and launches the app in Robolectric; prints
 * the main screen's visible texts and writes target/main-screen.png, then the same with the drawer open
 * (a tap on the home screen) as target/main-screen-drawer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // TestServer.start writes the server's base URL to the "lns" preference, so it must run
        // before the activity is built.
        System.out.println("Server stand-in at " + TestServer.start().baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity.getWindow().getDecorView(), "target/main-screen.png");
        activity.findViewById(R.id.ll_main).performClick();
        show(activity.getWindow().getDecorView(), "target/main-screen-drawer.png");
    }

    static void show(View root, String png) throws Exception {
        // EXACTLY specs at the size the view already has lay the tree out again at that size; a
        // width or height of 0 makes createBitmap throw IllegalArgumentException.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        System.out.println("Screen texts:");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target folder does not exist; PNG is lossless, so the
        // quality 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    static void print(View view) {
        // isShown also checks ancestors, so text inside any hidden parent is skipped, as is empty
        // text.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
