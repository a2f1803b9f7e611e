/*
 * Opens the server's payment page inside a WebView. onCreate takes the amount and name from the
 * intent, shows a centred notice toast, and configures the WebView with JavaScript and zoom. It
 * then attaches the progress and chrome clients and loads the URL, while onDestroy tears the
 * WebView down.
 */
package com.dalriza.kbz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.relic.CreditWebChromeClient;
import app.relic.ProgressWebViewClient;

import com.dalriza.kbz.tools.App;

public class IcCreditActivity extends Activity {

    public WebView webView;
    public EditText urlField;
    public String amount = "5000";
    public String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ic_credit);

        Intent intent = getIntent();
        // Both extras are read only when amt is present. With amt but no name, getStringExtra
        // returns null and the URL carries the text null.
        if (intent != null && intent.hasExtra("amt")){
            amount = intent.getStringExtra("amt");

            name = intent.getStringExtra("name");
        }

        webView = null;
        urlField = null;
        System.gc();
        String m = "اعداد کیبورد حتما انگلیسی باشد";
        Toast toast = Toast.makeText(App.appContext,m, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        webView = findViewById(R.id.wv_icc);

        urlField = findViewById(R.id.et_icc);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Clearing history and cache before the load makes each opening fetch the page afresh.
        webView.clearHistory();
        webView.clearCache(true);

        // With no extras this gives the server URL followed by pay.php?go=ic_app&amt=5000&name=
        // with nothing after the last equals sign.
        String url = App.getServerUrl() + "pay.php?go=ic_app&amt=" + amount + "&name=" + name;

        ProgressBar pb = findViewById(R.id.pb_icc);

        webView.setWebViewClient(new ProgressWebViewClient(this, pb));

        webView.setWebChromeClient(new CreditWebChromeClient(this));

        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Null when onCreate did not reach the findViewById assignment, so there is nothing to
        // release.
        if (webView == null){
            return;
        }

        webView.removeAllViews();
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.destroy();

        webView = null;

        System.gc();

        return;
    }
}
