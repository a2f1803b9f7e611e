/*
 * Shows an amount picker and a name field, and opens a payment page through ACTION_VIEW when the
 * user confirms. The spinner offers fixed amounts plus a last, custom entry. Choosing the custom
 * entry shows a text field and makes btnOpenIcCredit read the amount from it. The toolbar title,
 * the inputs and the spinner rows all use App.typeface.
 */
package com.dalriza.kbz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalriza.kbz.tools.App;

import java.net.URLEncoder;

public class CreditActivity extends AppCompatActivity {

    public Spinner amountSpinner;
    public EditText amountInput;
    public String[] amounts;
    /**
     * True while a fixed spinner amount is selected; the spinner listener sets it to false when
     * the last, custom entry is picked.
     */
    public boolean useSpinnerAmount = true;

    public void btnOpenIcCredit(View view) {
        try {
            Object amtObj = useSpinnerAmount ? amountSpinner.getSelectedItem() : amountInput.getText();
            // Keeps only ASCII digits, so the spinner text "50000 تومان" becomes "50000". A custom
            // field with no digits gives an empty amount.
            String amountStr = amtObj.toString().replaceAll("[^0-9]", "");
            // The name is URL-encoded as UTF-8 so that spaces and non-Latin letters survive as a
            // query value; the digit-only amount needs no encoding.
            String nameStr = URLEncoder.encode(((EditText) findViewById(R.id.etName)).getText().toString(), "UTF-8");
            String uriString = String.format("https://pay.example/app/pay.php?go=ic_confirm&amt=%s&name=%s", amountStr, nameStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            startActivity(intent);
        } catch (Exception e) {
            // Any failure ends here with a long toast instead of a crash, for example
            // startActivity finding no app that can handle the URL.
            Toast.makeText(this, "خطایی پیش آمده", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText("حمایت");
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setTypeface(App.typeface);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        setSupportActionBar(toolbar);
        // Clears the default action-bar title so that only the custom toolbar_title text shows.
        setTitle("");

        ((EditText)findViewById(R.id.etName)).setTypeface(App.typeface);
        ((Button)findViewById(R.id.button4)).setTypeface(App.typeface);
        ((TextView)findViewById(R.id.tvToman)).setTypeface(App.typeface);

        amountSpinner = findViewById(R.id.spAmt);
        amountInput = findViewById(R.id.etAmt);
        final LinearLayout amountLayout = findViewById(R.id.llAmt);
        amountInput.setTypeface(App.typeface);
        // The custom option must stay last, because the listener compares the selected position
        // with amounts.length - 1; with these five entries, position 4 shows the custom field.
        amounts = new String[]{"10000 تومان", "20000 تومان", "50000 تومان", "100000 تومان", "دلخواه ..."};
        ArrayAdapter<String> adapter = new FontArrayAdapter(
                this, android.R.layout.simple_spinner_item,
                amounts);
        amountSpinner.setAdapter(adapter);
        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == amounts.length - 1) {
                    amountLayout.setVisibility(View.VISIBLE);
                    useSpinnerAmount = false;
                } else {
                    amountLayout.setVisibility(View.GONE);
                    useSpinnerAmount = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Hides the keyboard if a view already has focus, and asks the window to keep it hidden
        // when the activity starts.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Applies App.typeface to the closed spinner view and to each dropdown row. The TextView casts
     * depend on the row layout's root being a TextView, as simple_spinner_item is.
     */
    public static class FontArrayAdapter extends ArrayAdapter<String> {
        public FontArrayAdapter(Context context, int tvResId, String[] array) {
            super(context, tvResId, array);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getDropDownView(position, convertView, parent);
            v.setTypeface(App.typeface);
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);
            v.setTypeface(App.typeface);
            return v;
        }
    }

}
