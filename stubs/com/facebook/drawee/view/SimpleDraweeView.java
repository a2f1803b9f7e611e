// Stand-in for Fresco's SimpleDraweeView: an ImageView whose setImageURI fetches and decodes off the main thread.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import d.b.g.a.a.e_2;
import d.b.j.e.l;
import d.b.j.f.c_2;

public class SimpleDraweeView extends ImageView {
    public static e_2 i;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(final Uri uri) {
        // Nothing is cached: every call refetches, and a failure just leaves the view empty,
        // unlike Fresco.
        setImageDrawable(null);
        if (uri == null) return;
        l.fetch(uri, new c_2() {
            @Override
            public void a(final Bitmap bitmap) {
                new Handler(Looper.getMainLooper()).post(() -> setImageBitmap(bitmap));
            }
        });
    }
}
