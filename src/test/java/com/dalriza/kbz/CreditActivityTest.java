/*
 * Tests the support and payment flow: the yes/no prompt from MainActivity, CreditActivity's amount
 * picker and the payment link it opens, and IcCreditActivity's web view. pay fills the form and
 * presses the button. The tests then read the started intent or the latest toast.
 */
package com.dalriza.kbz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalriza.kbz.tools.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {
    static final String PAY = "https://pay.example/app/pay.php?go=ic_confirm&amt=";

    @Test
    public void supportPromptsYesOpensTheFormAndNoNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No is pressed first, then Yes; idling the main looper lets each click's work run before
        // the next prompt.
        for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            main.open("support");
            ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one CreditActivity start is recorded, so the No press started nothing.
        assertEquals(CreditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    static CreditActivity pay(int pick, String amt, String name) {
        CreditActivity a = Robolectric.buildActivity(CreditActivity.class).setup().get();
        ((Spinner) a.findViewById(R.id.spAmt)).setSelection(pick);
        // Idling lets the spinner's selection listener run before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.etAmt)).setText(amt);
        ((EditText) a.findViewById(R.id.etName)).setText(name);
        a.findViewById(R.id.button4).performClick();
        return a;
    }

    @Test
    public void aPresetAmountOpensThePayUrl() {
        Intent i = shadowOf(pay(2, "", "Ali")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Preset entry 2 gives 50000 and ignores the empty amount field.
        assertEquals(PAY + "50000&name=Ali", i.getDataString());
    }

    @Test
    public void theLastEntryShowsTheFieldWhoseDigitsAndTheEncodedNameGo() {
        CreditActivity a = pay(4, "1,5a00", "علی رضا");
        assertEquals(View.VISIBLE, a.findViewById(R.id.llAmt).getVisibility());
        // The last entry shows the amount field. Of 1,5a00 only the digits 1500 are kept, and the
        // name is UTF-8 percent-encoded with the space as +.
        assertEquals(PAY + "1500&name=%D8%B9%D9%84%DB%8C+%D8%B1%D8%B6%D8%A7", shadowOf(a).getNextStartedActivity().getDataString());
        ((Spinner) a.findViewById(R.id.spAmt)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a preset again hides the field.
        assertEquals(View.GONE, a.findViewById(R.id.llAmt).getVisibility());
    }

    @Test
    public void noAppForTheUrlGivesTheErrorToast() {
        // With activity checking on, starting an intent that nothing resolves fails, and the
        // activity turns that into the error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pay(0, "", "Ali");
        assertEquals("خطایی پیش آمده", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePaymentPageLoadsTheServerUrlShowsProgressAndMirrorsTheUrl() throws Exception {
        TestServer.start();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), IcCreditActivity.class).putExtra("amt", "2000").putExtra("name", "Ali");
        IcCreditActivity a = Robolectric.buildActivity(IcCreditActivity.class, in).setup().get();
        WebView wv = a.findViewById(R.id.wv_icc);
        String url = App.getServerUrl() + "pay.php?go=ic_app&amt=2000&name=Ali";
        ShadowWebView s = shadowOf(wv);
        // The page loads the server's pay.php with the amount and name from the intent extras.
        assertEquals(url, s.getLastLoadedUrl());
        View pb = a.findViewById(R.id.pb_icc);
        pb.setVisibility(View.GONE);
        s.getWebViewClient().onPageStarted(wv, url, null);
        // Page start shows the progress bar, progress updates copy the URL into the text field,
        // and page finish hides the bar.
        assertEquals(View.VISIBLE, pb.getVisibility());
        s.getWebChromeClient().onProgressChanged(wv, 50);
        assertEquals(url, ((EditText) a.findViewById(R.id.et_icc)).getText().toString());
        s.getWebViewClient().onPageFinished(wv, url);
        assertEquals(View.GONE, pb.getVisibility());
        SslErrorHandler h = Shadow.newInstanceOf(SslErrorHandler.class);
        s.getWebViewClient().onReceivedSslError(wv, h, null);
        // An SSL error cancels the load instead of proceeding.
        assertTrue(shadowOf(h).wasCancelCalled());
    }
}
