/*
 * Runnable that shows a short fixed toast message, taking its Context from the third element of
 * args.
 */
package app.relic;

import android.content.Context;
import android.widget.Toast;

import com.dalriza.kbz.MainActivity;

public class ToastTask implements Runnable {
    public final Object[] args;

    public ToastTask(MainActivity.MergeFilesTask mergeFilesTask, Object[] args) {
        this.args = args;
    }

    public void run() {
        // args must have at least three elements and args[2] must be a Context, or the cast or the
        // index throws.
        Toast.makeText((Context) this.args[2], "عملیات ذخیره سازی با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
    }
}
