package app.relic;

import android.app.Dialog;
import android.content.Context;

public class FullscreenDialog extends Dialog {

    /**
     * fragment is not kept; only the context and theme reach Dialog.
     */
    public FullscreenDialog(RelicsFragment fragment, Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
