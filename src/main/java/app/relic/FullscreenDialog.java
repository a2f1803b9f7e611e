package app.relic;

import android.app.Dialog;
import android.content.Context;

public class FullscreenDialog extends Dialog {

    /**
     * mf is not kept; only the context and theme reach Dialog.
     */
    public FullscreenDialog(RelicsFragment mf, Context context, int full_screen) {
        super(context, full_screen);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
