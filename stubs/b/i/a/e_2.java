// Stand-in for androidx FragmentActivity: an Activity with a fragment manager; its fragments are destroyed with it.
package b.i.a;

import android.app.Activity;

public class e_2 extends Activity {
    private k fragments;

    public k getSupportFragmentManager() {
        if (fragments == null) fragments = new k(this);
        return fragments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragments != null) fragments.destroy();
    }
}
