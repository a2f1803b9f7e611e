/*
 * On every progress change, copies the web view's current URL into the activity's URL field, so
 * the field follows the page being loaded.
 */
package app.relic;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalriza.kbz.IcCreditActivity;

public class CreditWebChromeClient extends WebChromeClient {
    public final IcCreditActivity activity;

    public CreditWebChromeClient(IcCreditActivity icCreditActivity) {
        this.activity = icCreditActivity;
    }

    public void onProgressChanged(WebView webView, int newProgress) {
        String url = this.activity.webView.getUrl();
        this.activity.urlField.setText(url);
    }
}
