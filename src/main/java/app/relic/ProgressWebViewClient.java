/*
 * Web view client that shows the progress bar while a page loads, hides it when loading finishes
 * and refuses pages with certificate errors.
 */
package app.relic;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalriza.kbz.IcCreditActivity;

public class ProgressWebViewClient extends WebViewClient {
    public final ProgressBar progress;

    public ProgressWebViewClient(IcCreditActivity icCreditActivity, ProgressBar progressBar) {
        this.progress = progressBar;
    }

    public void onPageFinished(WebView webView, String url) {
        // GONE rather than INVISIBLE, so the bar also gives up its layout space between loads.
        this.progress.setVisibility(View.GONE);
        super.onPageFinished(webView, url);
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.progress.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, url, favicon);
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // cancel() aborts the load instead of proceeding, so a page whose certificate fails is not
        // displayed.
        sslErrorHandler.cancel();
    }
}
