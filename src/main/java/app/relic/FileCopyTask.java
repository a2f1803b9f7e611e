/*
 * Background task that copies one file into App.downloadDir under the given name, then decrements
 * MainActivity.pendingSaves.
 */
package app.relic;

import com.dalriza.kbz.MainActivity;
import com.dalriza.kbz.tools.App;

import java.io.File;

public class FileCopyTask implements Runnable {
    public final File file;
    public final String fileName;

    public FileCopyTask(MainActivity mainActivity, File file, String fileName) {
        this.file = file;
        this.fileName = fileName;
    }

    public void run() {
        try {
            // The target path is plain string concatenation, so downloadDir must already end with
            // a separator.
            MainActivity.copyFile(this.file, new File(App.downloadDir + this.fileName));
        } catch (Exception e) {
            App.logError(e);
        }
        // This sits outside the try, so the counter also drops when the copy fails and is only
        // logged.
        MainActivity.pendingSaves -= 1;
    }
}
