/*
 * Runnable that puts a stored bitmap into the holder's image view when run, so a decode result can
 * be handed to the main thread.
 */
package app.relic;

import android.graphics.Bitmap;

public class BitmapUpdater implements Runnable {
    public final Bitmap bitmap;
    public final ImageViewHolder holder;

    public BitmapUpdater(ImageViewHolder targetViewHolder, Bitmap bitmap) {
        this.holder = targetViewHolder;
        this.bitmap = bitmap;
    }

    public void run() {
        this.holder.image.setImageBitmap(this.bitmap);
    }
}
