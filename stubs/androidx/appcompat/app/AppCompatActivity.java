// Stand-in for androidx AppCompatActivity: the toolbar becomes the framework action bar; j() gives its title setter.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends b.i.a.e_2 {
    public class SupportActionBar {
        /** setTitle */
        public void a(CharSequence title) {
            ActionBar bar = getActionBar();
            if (bar != null) bar.setTitle(title);
        }
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar */
    public SupportActionBar j() {
        return new SupportActionBar();
    }

    // Subclasses may build the options menu without calling Activity's onCreateOptionsMenu; call it
    // here too so the framework (and its test shadows) see the menu.
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) super.onCreateOptionsMenu(menu);
        return show;
    }
}
