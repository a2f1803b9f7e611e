package app.relic;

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
     * Empty override, so calls to e have no effect.
     */
    public void e(e_2 eVar) {
    }
}
