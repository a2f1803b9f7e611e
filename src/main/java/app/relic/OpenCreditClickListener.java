/*
 * Dialog click listener that starts CreditActivity from the stored MainActivity.
 */
package app.relic;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalriza.kbz.CreditActivity;
import com.dalriza.kbz.MainActivity;

public class OpenCreditClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenCreditClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so every button using this listener starts the same
        // explicit intent.
        this.activity.startActivity(new Intent(this.activity, CreditActivity.class));
    }
}
