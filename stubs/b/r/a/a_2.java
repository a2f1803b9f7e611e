// Stand-in for androidx PagerAdapter: the pager's page source; subclasses override these four.
package b.r.a;

import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    public int getCount() {
        return 0;
    }

    /** Adds the page at position to container and returns its key. */
    public Object instantiateItem(ViewGroup container, int position) {
        return null;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public boolean isViewFromObject(View view, Object object) {
        return false;
    }
}
