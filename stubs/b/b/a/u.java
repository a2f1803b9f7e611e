// Stand-in for androidx ResourcesCompat font loading plus a network check: a(...) loads a font resource, i() = network connected.
package b.b.a;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import com.dalriza.kbz.tools.App;

public class u {
    public static boolean i() {
        ConnectivityManager cm = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Typeface a(Context context, int fontRes, TypedValue value, int style, Object callback, Object handler, boolean quiet) {
        Typeface font = context.getResources().getFont(fontRes);
        return style == Typeface.NORMAL ? font : Typeface.create(font, style);
    }
}
