/*
 * Collects an email, a zip or postal code, a country and a password entered twice, checks them
 * locally, then registers the user on a background thread. onCreate builds the form and routes
 * clicks to onClick. A valid submit shows the progress dialog and starts a worker thread, which
 * posts the service's response to MyHandler on the main thread. MyHandler either reopens the error
 * dialog with failure text or launches the welcome screen and finishes. Error text reaches
 * onCreateDialog only through the errorMessage field, so that field must be set before
 * showDialog(DIALOG_ERROR).
 */
package com.lorlemex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintUtils;

import java.util.regex.Pattern;

public class MintSignupActivity extends MintBaseActivity implements View.OnClickListener {

    /**
     * Dialog ids passed to showDialog and removeDialog; onCreateDialog builds the matching dialog
     * for each one.
     */
    private static final int DIALOG_PROGRESS = 10;
    private static final int DIALOG_ERROR = 11;

    private static final String KEY_ALERT_MSG = "ALERT_DLG_MSG";
    private static final String MINT_TERM_URL = "https://www.budgettool.example/how-it-works/security/terms/?app=Budget-iPhone";

    /**
     * Parallel arrays: the spinner shows COUNTRY_NAMES and onClick sends the code at the same
     * position, so both must keep the same order and length.
     */
    private static final String[] COUNTRY_NAMES = {"USA", "CANADA"};
    private static final String[] COUNTRY_CODES = {"US", "CA"};

    /**
     * Position of USA in COUNTRY_NAMES; every other position gets the Canadian zip hint.
     */
    private static final int COUNTRY_IDX_USA = 0;

    /**
     * Opaque ARGB color applied only to the first part of the terms label.
     */
    private static final int COLOR_DARK_GRAY = 0xFF726E6D;
    
    /**
     * Inclusive password length bounds used in validateInput: lengths 6 and 16 pass, while 5 and
     * 17 fail.
     */
    private static final int MAX_PASSWD_LEN = 16;
    private static final int MIN_PASSWD_LEN = 6;

    private static final String OMNITURE_PAGE_NAME = "signup";

    private LinearLayout mActionContainer;
    private View mLastFocus;
    /**
     * Read by onCreateDialog when the error dialog is built; written by showErrorAlert and
     * MyHandler.
     */
    private String errorMessage = "";
    private MyHandler mHandler = new MyHandler();

    public static final Pattern EMAIL_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@"
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+"
    );
    /**
     * Accepts a five-digit ZIP, a ZIP+4 such as 12345-6789, or a letter-digit-letter
     * digit-letter-digit postal code with at most one whitespace in the middle, such as K1A 0B1.
     */
    public static final Pattern ZIPCODE_PATTERN = Pattern
            .compile("^(\\d{5}|\\d{5}\\-\\d{4})$|^([a-zA-Z][0-9][a-zA-Z][\\s]?[0-9][a-zA-Z][0-9])$");

    //-----------------------------------------------------------------
    // Lifecycle methods
    //-----------------------------------------------------------------
    @Override
    public String getOmnitureName() {
        return OMNITURE_PAGE_NAME;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);

        mActionContainer = (LinearLayout) findViewById(R.id.action_container);

        TextView captionView = (TextView) findViewById(R.id.titleBarText);
        captionView.setText(getText(R.string.signup_title));
        enableHeaderOverview(false);

        // Only the first term string is gray: the span is set before appending, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading over the appended space and second
        // string.
        SpannableStringBuilder termText = new SpannableStringBuilder(getResources()
                .getString(R.string.signup_term1));
        termText.setSpan(new ForegroundColorSpan(COLOR_DARK_GRAY),
                0, termText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termText.append(" ")
                .append(new SpannableString(getResources().getString(R.string.signup_term2)));

        TextView mintTermLabel = (TextView) findViewById(R.id.mintterm_label);
        mintTermLabel.setText(termText);
        // A click anywhere on the label opens the terms page in onClick, not just on the second
        // part.
        mintTermLabel.setOnClickListener(this);

        // Initialize country spinner.
        Spinner countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item, COUNTRY_NAMES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);
        // Only the zip field's hint changes with the country; ZIPCODE_PATTERN accepts both formats
        // whichever country is chosen.
        countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                EditText zipcodeView = (EditText) findViewById(R.id.zipcode);
                zipcodeView.setHint(getText(
                        (position == COUNTRY_IDX_USA) ? R.string.zipcode_us_sample
                                : R.string.zipcode_canada_sample));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button signup = (Button) findViewById(R.id.signupButton);
        signup.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mLastFocus is null before the first onPause. After that, onPause saves the focused field
        // so it gets focus back here.
        if (mLastFocus == null) {
            // initial load, show keyboard
            mLastFocus = findViewById(R.id.username);
        }
        mLastFocus.requestFocus();

        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles rather than forces the soft keyboard, so each resume flips the keyboard's
        // current state.
        mgr.toggleSoftInput(0, 0);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // findFocus returns null when nothing in the container has focus; onResume then treats it
        // like a first load and focuses the username field.
        mLastFocus = mActionContainer.findFocus();
        // Removing the dialogs rather than dismissing them drops them, so they are rebuilt with
        // fresh content when shown again.
        removeDialog(DIALOG_PROGRESS);
        removeDialog(DIALOG_ERROR);
    }
    
    //-----------------------------------------------------------------
    // UI event handlers
    //-----------------------------------------------------------------

    public void onClick(View v) {
        int action = v.getId();

        if (action == R.id.mintterm_label) {
            Uri uri = Uri.parse(MINT_TERM_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (action == R.id.signupButton) {

            TextView usernameView = (TextView) findViewById(R.id.username);
            final String username = usernameView.getText().toString();

            TextView zipcodeView = (TextView) findViewById(R.id.zipcode);
            final String zipcode = zipcodeView.getText().toString();
            
            TextView passwordView = (TextView) findViewById(R.id.password);
            final String password = passwordView.getText().toString();
            
            TextView passwordVerifyView = (TextView) findViewById(R.id.password_verify);
            String passwordVerify = passwordVerifyView.getText().toString();

            final Spinner countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
            // The spinner position indexes COUNTRY_CODES: position 0 sends "US" and position 1
            // sends "CA".
            final String country = COUNTRY_CODES[countrySpinner.getSelectedItemPosition()];

            // When this check fails, validateInput has already shown an error dialog, so nothing
            // more happens here.
            if (validateInput(username, zipcode, password, passwordVerify)) {
                showDialog(DIALOG_PROGRESS);
                final Context context = this;
                // The registration call runs off the main thread. Its result, possibly null, goes
                // back through mHandler so that dialog and navigation work happens on the main
                // thread.
                new Thread(new Runnable() {
                    public void run() {
                        ResponseDTO response =
                                UserService.registerNewUser(context, username, password,
                                country, zipcode);

                        Message msg = mHandler.obtainMessage(MyHandler.CMD_GOT_SIGNUP_RESPONSE, response);
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so one alert at most is shown: email,
     * then zip, then password length, then password differing from the email and the
     * login-password string, then the verify match.
     */
    private boolean validateInput(String email, String zipcode, String password,
            String passwordVerify) {

        boolean result = true;

        // validate email
        if (TextUtils.isEmpty(email)
                || !EMAIL_PATTERN.matcher(email).matches()) {
            showErrorAlert(R.string.signup_invalid_email);
            result = false;
        }

        // validate zipcode
        else if (TextUtils.isEmpty(zipcode)
                || !ZIPCODE_PATTERN.matcher(zipcode).matches()) {
            showErrorAlert(R.string.signup_invalid_zipcode);
            result = false;
        }

        else {
            int n = password.length();
            if (n < MIN_PASSWD_LEN || n > MAX_PASSWD_LEN) {
                showErrorAlert(R.string.signup_invalid_password_length);
                result = false;
            } else {
                // equalsIgnoreCase ignores case, so lowercasing this string does not change the
                // outcome. A password equal to the email in different case is still rejected.
                String loginPassWord = getResources().getString(
                        R.string.login_password)
                        .toLowerCase();
                if (password.equalsIgnoreCase(email)
                        || password.equalsIgnoreCase(loginPassWord)) {
                    showErrorAlert(R.string.signup_password_sameas_email);
                    result = false;
                } else if (!password.equals(passwordVerify)) {
                    showErrorAlert(R.string.signup_password_notmatch);
                    result = false;
                }
            }
        }
        return result;
    }

    private void showErrorAlert(int msgId) {
        errorMessage = getResources().getString(msgId);
        // Removing first makes onCreateDialog run again; a cached dialog would still show the
        // previous errorMessage.
        removeDialog(DIALOG_ERROR);
        showDialog(DIALOG_ERROR);
    }

    //-----------------------------------------------------------------
    // refreshActivity method
    //-----------------------------------------------------------------

    @Override
    public void refreshActivity() {
    }

    
    //-----------------------------------------------------------------
    // Dialogs
    //-----------------------------------------------------------------
    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids other than the two dialog constants fall through the switch and return null.
        Dialog dlg = null;
        switch (id) {
            case  DIALOG_PROGRESS: {
                ProgressDialog pd = new ProgressDialog(this);
                pd.setIndeterminate(true);
                String msg = getResources().getString(R.string.signup_signing);
                pd.setMessage(msg);
                // The user can cancel the progress dialog, but the worker thread keeps running and
                // its response is still handled by MyHandler.
                pd.setCancelable(true);
                dlg = pd;
                break;
            }
            case DIALOG_ERROR: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(errorMessage);
                builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Removing rather than only dismissing means the next error builds a
                            // new dialog with the new text.
                            removeDialog(DIALOG_ERROR);
                        }
                    }
                );
                builder.setCancelable(true);
                dlg = builder.create();
                break;
            }
        }
        
        return dlg;
    }

    //-----------------------------------------------------------------
    // MyHandler
    //-----------------------------------------------------------------

    private class MyHandler extends Handler {
    	// Handler Commands
    	private static final int CMD_GOT_SIGNUP_RESPONSE = 0x101;

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CMD_GOT_SIGNUP_RESPONSE: {
                    // The progress dialog is removed before either outcome is handled.
                    removeDialog(DIALOG_PROGRESS);

                    ResponseDTO response = (ResponseDTO) msg.obj;
                    Context context = MintSignupActivity.this;

                    // Treats a null response and any status other than
                    // USER_SUCCESSFULLY_REGISTERED as failure.
                    if (response == null
                            || response.getStatus() != MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
                        StringBuilder errMsg = new StringBuilder(context.getResources()
                                .getString(R.string.signup_failed));

                        // Any non-empty data string from the response is appended right after the
                        // generic failure text, with no separator.
                        String info = response != null ? (String) response.getData() : null;
                        if (!TextUtils.isEmpty(info)) {
                            errMsg.append(info);
                        }
                        errorMessage = errMsg.toString();
                        removeDialog(DIALOG_ERROR);
                        showDialog(DIALOG_ERROR);
                    } else {
                        // launch welcome page
                        MintUtils.launchWelcome(MintSignupActivity.this);
                        // Finishing removes the form from the back stack once the welcome screen
                        // has been launched.
                        finish();
                    }

                    break;
                }
            }
        }
    }
}
