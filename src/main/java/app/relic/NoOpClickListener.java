/*
 * Dialog click listener with an empty onClick, leaving only the dialog's own handling of the
 * press.
 */
package app.relic;

import android.content.DialogInterface;

import com.dalriza.kbz.MainActivity;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(MainActivity mainActivity) {
    }

    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
