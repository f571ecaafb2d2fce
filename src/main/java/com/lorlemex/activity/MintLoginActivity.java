/*
 * Login screen: when the user is already logged in without a passcode, onResume sends them
 * straight on; otherwise it shows the form. The login button validates the input, shows a progress
 * dialog and passes the credentials to the bound service through _binderDelegate. The answer
 * arrives later through refreshActivity, which reads the stored response status and either opens
 * the overview or shows an error dialog. Dialogs are created by id in onCreateDialog and removed
 * rather than dismissed, and tracking values on measureView are sent on resume and after each
 * login outcome.
 */
package com.lorlemex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.db.MintDBAdaptor;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.service.IMintService;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.lorlemex.util.MintProperties;
import com.lorlemex.util.MintSharedPreferences;
import com.lorlemex.util.MintUtils;
import com.lorlemex.widget.MintAppWidgetProvider;
import com.omniture.android.AppMeasurement;

public class MintLoginActivity extends MintBaseActivity implements View.OnClickListener {

    /**
     * These ids must match the cases in onCreateDialog.
     */
    private static final int DIALOG_PROGRESS = 10;
    private static final int DIALOG_ERROR = 11;
    private static final String KEY_ALERT_MSG = "ALERT_DLG_MSG";
    /**
     * Static flag set to true when a logged-in user skips this screen.
     */
    public static boolean shouldCheckForUpdate = false;

    private View rootContainer;
    /**
     * Must be set before showDialog(DIALOG_ERROR), because onCreateDialog reads it to build the
     * alert.
     */
    private String errorMessage;
    AppMeasurement measureView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this,"login");
        setContentView(R.layout.login);

        rootContainer = findViewById(R.id.login_root);
        // Hidden until onResume decides to stay, so the form does not flash before a redirect.
        rootContainer.setVisibility(View.INVISIBLE);
        final Boolean demo = MintProperties.isDemo(this);
        final EditText username = (EditText) findViewById(R.id.username);
        final EditText password = (EditText) findViewById(R.id.password);
        // Demo mode fills fixed credentials and makes both fields non-focusable so they cannot be
        // edited.
        if (demo) {
            username.setText("demo");
            password.setText("password");
            username.setFocusable(false);
            password.setFocusable(false);
        } else {
            username.setText("");
            username.setText("");
            username.setFocusable(true);
            password.setFocusable(true);
        }

        final Button loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        Button signupButton = (Button) findViewById(R.id.signupButton);
        signupButton.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Whenever the window regains focus, any progress dialog is discarded.
        if (hasFocus) {
            removeDialog(DIALOG_PROGRESS);
        }
    }

    @Override
    protected void onResume() {
        // Runs the base resume step; super.onResume is called only in the passcode branch below.
        baseResume();
        final boolean isUserLoggedIn = UserService.isLoggedIn(this);
        if (isUserLoggedIn && !MintSharedPreferences.isPasscodeEnabled(this)) {
            shouldCheckForUpdate = true;
            // Goes to the overview when any Fi account is stored, otherwise to the welcome screen.
            if (AccountDao.getFiAccountCount(this) > 0) {
                MintUtils.launchOverview(this, true);
            } else {
                MintUtils.launchWelcome(this);
            }
            // Finishing means Back from the next screen does not return to the login form.
            finish();
        } else {
            rootContainer.setVisibility(View.VISIBLE);
            MintGlobalVariables.CURRENT_ACTIVITY = MintConstants.ACTIVITY_LOGIN;
            final MintDBAdaptor dbAdapter = MintDBAdaptor.getInstance(this);
            // A missing or closed database makes the code clear all shared preferences.
            if (dbAdapter == null || dbAdapter.getMDb() == null || !dbAdapter.getMDb().isOpen()) {
                // to error case, clear all shared preferences
                MintSharedPreferences.clearAllPrefs(this);
            }
            if (isUserLoggedIn && MintSharedPreferences.isPasscodeEnabled(this)) {
                // The passcode is marked locked before the base resume runs.
                _binderDelegate.setPasscodeUnlocked(false);
                super.onResume();
            }
            findViewById(R.id.username).requestFocus();
        }
        // Tracking is sent on every resume, including the redirect path.
        measureView.eVar7 = "login|mint:android";
        measureView.prop7 = "login|mint:android";
        measureView.eVar26 = "login|mint:android";
        measureView.prop26 = "login|mint:android";
        MintOmnitureTrackingUtility.track(measureView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeDialog(DIALOG_PROGRESS);
        removeDialog(DIALOG_ERROR);
    }

    public void onClick(final View v) {
        if (v.getId() == R.id.loginButton) {
            final EditText usernameTV = (EditText) findViewById(R.id.username);
            final EditText passwordTV = (EditText) findViewById(R.id.password);
            final String username = usernameTV.getText().toString();
            final String password = passwordTV.getText().toString();

            // Both fields must be non-empty and the username must contain "@" and "."; otherwise
            // only a toast is shown.
            if ((username.length() == 0) || (password.length() == 0)
                    || !(username.contains("@") && username.contains("."))) {
                MintUtils.toastMessage(this, getResources().getString(
                        R.string.login_enter_valid), false);
            } else {
                final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the progress dialog appears over the form.
                imm.hideSoftInputFromWindow(passwordTV.getWindowToken(), 0);
                showDialog( DIALOG_PROGRESS);
                final IMintService service = _binderDelegate.getService();
                // When no service is bound, no request is sent, and the progress dialog stays
                // until a focus change, a pause or an error callback removes it.
                if (service != null) {
                    service.registerLoginAndRefreshUser(username, password);
                }
            }
        }
        // Opens the signup screen and closes this one.
        if (v.getId() == R.id.signupButton) {
            final Intent learnIntent = new Intent();
            learnIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_SIGNUP);
            startActivity(learnIntent);
            finish();
        }
    }

    private void showErrorAlert(final int stringResId) {
        errorMessage = (getResources().getString(stringResId));
        showDialog( DIALOG_ERROR);
    }

    /**
     * The Activity caches each dialog after its first creation, which is why removeDialog is used:
     * the next showDialog calls this again and the error alert picks up the current errorMessage.
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog = null;

        switch (id) {
            case ( DIALOG_PROGRESS) : {
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getResources()
                        .getString(R.string.login_progress_msg));
                progressDialog.setCancelable(true);

                dialog = progressDialog;
                break;
            }
            case ( DIALOG_ERROR) : {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(errorMessage).setPositiveButton(
                        android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Removed rather than dismissed, so the next error rebuilds the
                                // alert with its own text.
                                removeDialog(DIALOG_ERROR);
                            }
                        });

                builder.setCancelable(true);
                dialog = builder.create();
                break;
            }
        }

        return dialog;
    }

    /**
     * The response may arrive off the UI thread; dialogs and activity launches must run on it.
     */
    @Override
    public void refreshActivity() {
        // Handle the response on the UI thread
        runOnUiThread(new Runnable() {
            public void run() {
                onActivityRefreshed();
            }
        });
    }

    private void onActivityRefreshed() {
        // Get response from service
        final Integer responseStatusInt = MintSharedPreferences
                .getResponseStatus(this);
        final MintResponseStatus responseStatus = MintResponseStatus
                .fromInt(responseStatusInt);

        // In this case the progress dialog is left showing.
        if (responseStatus == null || responseStatus == MintResponseStatus.UNKNOWN_RESPONSE) {
            // No response to handle
            return;
        }

        if (responseStatus == MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
            MintAppWidgetProvider.getInstance().notifyChange(this,
                    "com.lorlemex.widget.userloggedin");
            measureView.eVar7 = "login msg:LOGIN_SUCCESS";
            measureView.prop17 = "login msg:LOGIN_SUCCESS";
            measureView.eVar26 = "LOGIN_SUCCESS/loginmint:android";
            measureView.prop26 = "LOGIN_SUCCESS/loginmint:android";
            MintOmnitureTrackingUtility.track(measureView);
            // This forces the update call when the overview activity starts.
            _binderDelegate.setForceUpdate(true);
            getContentResolver().update(TransactionSearchProvider.LIVE_FOLDER_URI, null, null, null);

            MintUtils.launchOverview(this, true);
            finish();
        } else {
            removeDialog(DIALOG_PROGRESS);
            showErrorAlert(R.string.login_error);
            measureView.eVar7 = "login msg:LOGIN_FAIL";
            measureView.prop17 = "login msg:LOGIN_FAIL";
            measureView.eVar26 = "LOGIN_FAIL/loginmint:android";
            measureView.prop26 = "LOGIN_FAIL/loginmint:android";
            MintOmnitureTrackingUtility.track(measureView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return false;
    }

    @Override
    public void noConnectionDetected() {
        super.noConnectionDetected();
        removeDialog(DIALOG_PROGRESS);
        final String conn = (String) getResources().getText(R.string.no_connection_detected);
        MintUtils.toastMessage(this, conn, false);
    }

    @Override
    public void communicationError(final int reason) {
        super.communicationError(reason);
        removeDialog(DIALOG_PROGRESS);
        // Looks up a message per reason: reason 3 gives
        // "com.lorlemex:string/communication_error.3". getIdentifier returns 0 when no such
        // resource exists, which selects the generic message.
        final String stringId = "com.lorlemex:string/communication_error." + reason;
        int id = getResources().getIdentifier(stringId, null, null);
        if (id == 0) {
            id = R.string.communication_error;
        }
        final String errorStr = (String)getResources().getText(id);
        MintUtils.toastMessage(this, errorStr, false);
    }

    @Override
    public void displayAppUpdateAlert(final boolean isObsolete) {
        // The log line is written only when debugging is enabled; the base class still shows the
        // alert either way.
        if (enableDebug) {
            Log.d("MintLog", "isObsolete: " + isObsolete);
        }
        super.displayAppUpdateAlert(isObsolete);
    }
}
