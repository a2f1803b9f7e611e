package app.relic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dalriza.kbz.HyvViewActivity;
import com.dalriza.kbz.tools.TouchImageView;

import d.b.e.e_2;
import d.b.j.f.c_2;

public class ImageViewHolder extends c_2 {
    public final TouchImageView image;

    /**
     * The adapter argument is not kept; only the image view is stored.
     */
    public ImageViewHolder(HyvViewActivity.ImagePagerAdapter imagePagerAdapter, TouchImageView touchImageView) {
        this.image = touchImageView;
    }

    /**
     * Shows the decoded bitmap: it arrives off the main thread, so BitmapUpdater is posted to it.
     */
    @Override
    public void a(Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new BitmapUpdater(this, bitmap));
    }

    /**
     * Empty override, so calls to e have no effect.
     */
    public void e(e_2 dataSource) {
    }
}
