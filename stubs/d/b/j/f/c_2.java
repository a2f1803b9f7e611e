// Stand-in for Fresco's bitmap data subscriber: a(Bitmap) on success, e(source) on failure (both on the fetch thread).
package d.b.j.f;

import android.graphics.Bitmap;

import d.b.e.e_2;

public abstract class c_2 {
    public abstract void a(Bitmap bitmap);

    public void e(e_2 source) {
    }
}
