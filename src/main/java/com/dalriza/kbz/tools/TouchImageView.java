/*
 * Lets a user pinch-zoom an image view by scaling the whole view.
 */
package com.dalriza.kbz.tools;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch, from its normal size up to five times.
 */
public class TouchImageView extends ImageView {
    public float zoom = 1f;
    public final ScaleGestureDetector detector;

    public TouchImageView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Each scale step multiplies the running zoom and clamps it: at 4 with a factor of
                // 1.5 it becomes 5, not 6, and it never drops below 1.
                zoom = Math.max(1f, Math.min(5f, zoom * d.getScaleFactor()));
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of each gesture.
        return true;
    }
}
