/*
 * Runs the flow that adds a new financial-institution login or updates an existing one. It fetches
 * a field descriptor from AccountService, builds input widgets from it, submits the entered
 * values, polls TxnService for the login's status, and shows progress, error, success and
 * after-browser dialogs. The work is handed to App.getDelegate().runInBackground as
 * FiLoginRunnable (fetch fields) and FiFirstPassRunnable (submit and poll). Both report back only
 * through MyHandler message codes. Fields such as statusCode, fiLoginId, mfaRequestId, hiddenMap
 * and editableFields are written by one pass and read by the next. The host must call
 * hookupUIWidgets before fields can be built, and onScreenPaused/onScreenResumed toggle
 * activityRunning, which gates the handler.
 */
package com.lorlemex.core.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.AlertDialogFragment;
import com.lorlemex.core.base.AlertHandler;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.ErrorDialogFragment;
import com.lorlemex.core.base.ErrorHandler;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.util.GroupTextWatcher;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.AccountStatusDto;
import com.lorlemex.data.dto.FiDetailDto;
import com.lorlemex.data.dto.FiDto;
import com.lorlemex.data.dto.FiSearchResults;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.FiLoginDto;
import com.lorlemex.data.service.AccountService;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.MintLatencyTracker;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.omniture.AppMeasurement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FiAddController implements ErrorHandler {
    /**
     * Application context taken from the activity in commonInit.
     */
    Context context;
    private FragmentActivity activity;
    /**
     * Last status read from TxnService.poll for fiLoginId, 0 until the first poll;
     * queryEditableFields, forceAddingAccount and FiLoginRunnable all branch on it.
     */
    private int statusCode = 0;
    /**
     * Taken from the addAccount response and sent back by FiLoginRunnable only when statusCode is
     * 181.
     */
    private long mfaRequestId = 0;
    /**
     * 0 means no login yet; it is overwritten with the id returned by AccountService.addAccount,
     * and requests include it only when non-zero.
     */
    private long fiLoginId;
    /**
     * 0 means unknown; update flows force it to 0 so requests identify the login by fiLoginId
     * alone.
     */
    private long fiId;
    private String fiName;
    /**
     * Sent as "force" on every submit once forceAddingAccount has set it.
     */
    private boolean isForceAdd = false;
    /**
     * Sent as "refresh" on submits after a Retry button has been pressed.
     */
    private boolean isRetryAction = false;
    /**
     * Stored on the saved FiLoginDto only when provideCredentials is true; otherwise null is
     * stored.
     */
    private String blobCredentials;
    // Bit 0x1: update flow, bit 0x10: silent update
    private int mUpdateAcct = 0;
    /**
     * Gates debug logging of field names, ids and status codes; false in this class.
     */
    private boolean enableDebug = false;
    /**
     * Receives every result posted by the background runnables.
     */
    private MyHandler myHandler = new MyHandler();
    private LinearLayout fieldContainer;
    private TextView fiTitle;
    private Button addAccountBtn;
    /**
     * Name/value pairs from "HIDDEN" descriptor entries with non-empty values; copied into the
     * submit input before the visible fields, so a visible field with the same name wins.
     */
    private HashMap<String, String> hiddenMap;
    /**
     * EditText and Spinner views in descriptor order; each carries its request key in its tag (a
     * String for text, a SpinnerHolder for spinners).
     */
    private List<View> editableFields;
    private boolean provideCredentials;
    /**
     * Set only when the success fragment's handler runs, before createSuccessContent fills it.
     */
    private AlertDialog successDialog;
    private AlertDialogFragment afterWebFragment;
    private ProgressDialog progressDialog;
    private AlertDialog errorDialog;
    private SuccessDialogFragment successFragment;
    private ProgressDialogFragment progressFragment;
    private ErrorDialogFragment errorFragment;
    View.OnFocusChangeListener focusListener;
    /**
     * Holds the error JSON as a string under "json" for populateErrorDialog; null selects the
     * generic error message with a single OK button.
     */
    private Bundle errorBundle;
    private FiDetailDto fiDetail;
    private String mixpSource;
    /**
     * 1 after a btnErrorBank button has opened the browser; onScreenResumed then shows the
     * after-web dialog and resets it to 0.
     */
    private int stage;
    /**
     * The "next" object of the bank button, used by populateAfterWebDialog to build its buttons;
     * null gives the default Edit/Ignore pair.
     */
    private JSONObject nextDescriptor = null;
    /**
     * False between onScreenPaused and onScreenResumed; while false, MyHandler drops every message
     * instead of deferring it.
     */
    private boolean activityRunning = true;
    private FiFirstPassRunnable fiFirstPassRunnable = new FiFirstPassRunnable();
    private FiLoginRunnable fiLoginRunnable = new FiLoginRunnable();
    /**
     * Button name used by the no-argument handleButtonAction, from the intent extras or
     * setButtonName.
     */
    private String mButtonName;

    /**
     * Sets up the add flow, or the update flow when the calling intent asks for it.
     *
     * @param aScreen  Activity
     * @param aStage   Current stage
     * @param isUpdate forces the update flow instead of adding a new FI account
     */
    public FiAddController(FragmentActivity aScreen, int aStage, boolean isUpdate) {
        // commonInit must run first because it sets activity, which everything below reads.
        commonInit(aScreen, aStage);
        if (activity != null) {
            Bundle extras = activity.getIntent().getExtras();
            if (extras != null) {
                String referringActivity = extras.getString("referringActivity");
                // Either a referringActivity extra equal to "updateAcct" (any case) or the
                // isUpdate argument turns on the update bit.
                if ((referringActivity != null &&
                        referringActivity.equalsIgnoreCase("updateAcct")) || isUpdate) {
                    mUpdateAcct |= 1;
                }
                // The update flow reads ids only when a fiLoginId extra exists and zeroes fiId.
                // The add flow reads every id with a default of 0 and records page and event
                // analytics.
                if (getIsUpdate()) {
                    if (extras.containsKey("fiLoginId")) {
                        fiLoginId = extras.getLong("fiLoginId");
                        fiName = extras.getString("fiLoginName");
                        fiId = 0;
                        provideCredentials = extras.getBoolean("provideCredentials");
                        mButtonName = extras.getString("buttonName");
                    }
                } else {
                    Mixpanel.trackLocation(getMixpanelLocation(), "Page");
                    fiId = extras.getLong("fiId", 0);
                    fiLoginId = extras.getLong("fiLoginId", 0);
                    fiName = extras.getString("fiName");
                    provideCredentials = extras.getBoolean("provideCredentials", false);
                    // May be null; FiFirstPassRunnable then looks the institution up by fiName
                    // after a successful submit.
                    fiDetail = extras.getParcelable("fiDetail");
                    mixpSource = extras.getString("source");
                    mixpanelTracking(mixpSource, fiName, "add account/provider");
                }
            }
        } else {
            MLog.e("com.lorlemex.core", "MISSING ACTIVITY TO INIT CONTROLLER!");
        }
    }

    /**
     * Sets up the add or update flow as decided by the calling intent.
     *
     * @param aScreen Activity
     * @param aStage  Current stage
     */
    public FiAddController(FragmentActivity aScreen, int aStage) {
        this(aScreen, aStage, false);
    }

    /**
     * Starts a silent update of an existing login and ignores the intent extras. Because
     * getIsUpdate also counts bit 0x10, a silent update takes every update path too.
     */
    public FiAddController(FragmentActivity aScreen, int aStage, FiLoginDto dto) {
        commonInit(aScreen, aStage);
        if (activity == null || dto == null) {
            MLog.e("com.lorlemex.core", "MISSING ACTIVITY or DTO TO INIT CONTROLLER!");
        } else {
            mUpdateAcct |= 0x10;
            fiLoginId = dto.getId();
            fiName = dto.getFiName();
            fiId = 0;
        }
    }

    /**
     * Resets the hidden-value map and the editable field list, so each constructor starts with no
     * fields.
     */
    private void commonInit(FragmentActivity aScreen, int aStage) {
        activity = aScreen;
        context = activity.getApplicationContext();
        stage = aStage;
        hiddenMap = new HashMap<String, String>();
        editableFields = new ArrayList<View>();
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    public String getOmnitureName() {
        return (getIsUpdate()) ? "update_account" : "create_account";
    }

    public String getMixpanelLocation() {
        return (getIsUpdate()) ? "Update FI" : "Add FI";
    }

    public boolean getIsUpdate() {
        // Tests both flag bits together. For example, mUpdateAcct 0x10 gives 0x10 & 0x11 = 0x10,
        // which is true, and 0 gives false.
        return (mUpdateAcct & 0x11) != 0;
    }

    public boolean getIsSilentUpdate() {
        return (mUpdateAcct & 0x10) != 0;
    }

    public int getStage() {
        return stage;
    }

    /**
     * Stage 1 is set only by the btnErrorBank branch of handleButtonAction.
     */
    public boolean getIsAfterWeb() {
        return (stage == 1);
    }

    public void clearIsAfterWeb() {
        stage = 0;
    }

    public JSONObject getAfterWebDescriptor() {
        return nextDescriptor;
    }

    /**
     * Runs on handler message 11 after a poll reports success. It closes the "Add FI" latency
     * interaction, records the success page, notifies the observer, shows the success dialog,
     * tracks the submit event and starts a data refresh.
     */
    @SuppressLint("SimpleDateFormat")
    private void finalizeOnSuccess() {
        MintLatencyTracker.endInteraction("Add FI");

        // Produces year, month and day joined by bars, with month and day not zero-padded.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy|M|d");
        String pageName = ((getIsUpdate()) ? "update_account" : "create_account") + "_" + "success";
        sendEventToFacebookAndMat();
        AppMeasurement measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(pageName);
        if (measureView != null) {
            // Builds, for example, "create_account_success|<product name>:android", ending in
            // "android_tablet" on tablets.
            String temp = getOmnitureName() + "_" + "success" + "|" + MintUtils.getOmnitureProductName() + ":";
            if (MintUtils.isTablet()) {
                temp += "android_tablet";
            } else {
                temp += "android";
            }

            String guid = MintSharedPreferences.getGuid();
            measureView.eVar4 = temp;
            measureView.prop4 = temp;
            measureView.eVar26 = temp;
            measureView.prop26 = temp;
            String dateStr = sdf.format(new Date());//set the date in the format specified by omniture
            measureView.eVar15 = dateStr;
            measureView.prop15 = dateStr;
            measureView.eVar17 = null;
            measureView.prop17 = null;
            measureView.eVar43 = guid;
            measureView.prop43 = guid;
            // event9 is added only when the user record's creation date is today; event10 and
            // event11 are always sent.
            if (MintUtils.isToday(CoreDelegate.getInstance().getCreationDate())) {
                measureView.events = "event9:" + guid + ",event10:" + guid + ",event11";
            } else {
                measureView.events = "event10:" + guid + ",event11";
            }

            MintOmnitureTrackingUtility.track(measureView);
        }

        // The observer learns of the success before the dialog appears.
        if (activity instanceof AddAccountObserver) {
            ((AddAccountObserver) activity).onAddAccountResult(true);
        }

        if (activityRunning) {
            showSuccessDialog();
        }
        if (getIsUpdate()) {
            // Looks up the FiLoginDto that FiFirstPassRunnable saved for this login during the
            // poll.
            Mixpanel.trackFIEvent("account edit login/submit", FiLoginDao.getInstance().getDto(fiLoginId), null, mixpSource); // mixpanel
        } else {
            Mixpanel.trackFIEvent("add account/submit", FiLoginDao.getInstance().getDto(fiLoginId), null, mixpSource); // mixpanel
        }
        MintUtils.initiateRefresh();
    }

    private void sendEventToFacebookAndMat() {
        // Fires delegate event 2 only when exactly one login is not counted as bad. For example, a
        // total of 3 with 2 bad gives 1, so it fires; a total of 3 with 1 bad gives 2, so it does
        // not.
        int badCount = FiLoginDao.getInstance().getBadFiLoginCount();
        int totalCount = FiLoginDao.getInstance().getCount();
        if (totalCount - badCount == 1) {
            App.getDelegate().onEvent(2);
        }
        Mixpanel.trackLocation("FI Success", "Page");
    }

    /**
     * Relies on progressDialog having been captured by the progress handler installed in
     * showProgressDialog.
     */
    private void updateProgress(String progress) {
        progressDialog.setMessage(progress);
    }

    /**
     * Only TextView-based fields are blanked; spinners keep their current selection.
     */
    private void clearEditableFields() {
        for (View v : editableFields) {
            if (v instanceof TextView) {
                ((TextView) v).setText("");
            }
        }
    }

    /**
     * Does nothing during a silent update. With status 1201 it only clears the typed values and
     * keeps the current form. Otherwise forceAddingAccount may resubmit instead; if it does not,
     * the descriptor is refetched in the background and delivered as message 202.
     */
    public void queryEditableFields() {
        if (!getIsSilentUpdate()) {
            if (statusCode == 1201) {
                clearEditableFields();
            } else if (!forceAddingAccount()) {
                createProgressDialog();
                // Status 181 selects the mint_fimeta_secq progress text; FiLoginRunnable builds a
                // different request for the same status.
                if (statusCode == 181) {
                    setProgressMessage(activity.getText(R.string.mint_fimeta_secq));
                } else {
                    setProgressMessage(activity.getText(R.string.mint_fimeta_load));
                }
                showProgressDialog();
                App.getDelegate().runInBackground(fiLoginRunnable);
            }
        }
    }

    /**
     * Lazily creates the progress fragment; progressDialog itself stays whatever the progress
     * handler last captured.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            createProgressDialog();
        }
        return progressDialog;
    }

    /**
     * Lazily builds and populates the error dialog from errorBundle when none exists yet.
     */
    private AlertDialog getErrorDialog() {
        if (errorDialog == null) {
            createErrorDialog();
        }
        return errorDialog;
    }

    /**
     * Only in the add flow with status 1601 does it set isForceAdd and submit again. It then
     * returns true, telling callers to skip the field query.
     */
    private boolean forceAddingAccount() {
        boolean retVal = true;
        if (!getIsUpdate() && statusCode == 1601) {
            isForceAdd = true;
            startAddingAccount(mixpSource);
        } else {
            retVal = false;
        }
        return retVal;
    }

    /**
     * Called when Enter is released on a password field that was the last descriptor entry,
     * submitting without tapping the button.
     */
    private void autoSubmit() {
        addAccountBtn.requestFocus();
        startAddingAccount(mixpSource);
    }

    /**
     * Display the Error Dialog, everything needs to be ready for populate
     *
     * @return boolean - true - if first time showing the dialog
     */
    private boolean showErrorDialog() {
        // The first call creates and shows a fragment whose content is filled later, when it calls
        // back handleError() on this controller. Later calls, while that fragment still exists,
        // repopulate the existing dialog in place and record a "failure" page.
        boolean retVal = true;
        if (errorFragment == null) {
            errorFragment = ErrorDialogFragment.newInstance();
            errorFragment.show(activity);
            errorFragment.setErrorHandler(this);
        } else {
            tracePage("failure");
            populateErrorDialog(errorBundle);
            retVal = false;
        }
        return retVal;
    }

    /**
     * Top level error dispatch handler
     *
     * @param what First level that dispatches to the next handler
     * @param obj  In case of json format error (code 10), provide the json as well
     */
    private void handleError(int what, JSONObject obj) {
        // Ignored while the screen is paused. Otherwise it hides the progress dialog, reports
        // failure to the observer and stores the error in errorBundle for the dialog.
        if (activityRunning) {
            dismissProgressDialog();
            if (activity instanceof AddAccountObserver) {
                ((AddAccountObserver) activity).onAddAccountResult(false);
            }

            // Message 12 carries no JSON. The bundle is cleared, so the dialog gives the generic
            // error text with a single OK button.
            if (what == 12) {
                errorBundle = null;
                showErrorDialog();
            } else {
                Bundle b = new Bundle();
                // Pack in the error json
                b.putString("json", (obj instanceof JSONObject) ? JSONObjectInstrumentation.toString(obj) :
                        obj.toString());
                errorBundle = b;
                // When the dialog is shown for the first time its buttons are not built yet, so
                // the height adjustment runs only on the repopulate path.
                boolean isTabViewFirstTime = showErrorDialog();
                if (!isTabViewFirstTime) {
                    // Finds the longest button label. For example, labels "OK" (2) and "Try again
                    // later" (15) give 15, which exceeds 8, so all existing buttons get a height
                    // of 90 pixels.
                    int maxSymbols = 0;
                    int[] buttons = {DialogInterface.BUTTON_POSITIVE,
                            DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
                    for (int k = 0; k < buttons.length; k++) {
                        Button b1 = getErrorDialog().getButton(buttons[k]);
                        if (b1 != null) {
                            int size = b1.getText().toString().length();
                            if (maxSymbols < size) {
                                maxSymbols = size;
                            }
                        }
                    }
                    if (maxSymbols > 8) {
                        for (int k = 0; k < buttons.length; k++) {
                            Button b1 = errorDialog.getButton(buttons[k]);
                            if (b1 != null) {
                                b1.setHeight(90);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the latency interaction opened by startAddingAccount and records it as a failure.
     */
    private void handleErrorTracking() {
        MintLatencyTracker.recordMetric("Add FI failure", "Add FI");
        MintLatencyTracker.endInteraction("Add FI");
    }

    /**
     * Fills the error dialog from the JSON string. It expects "headline", a "screens" object with
     * optional "text" and "subtext", and a "buttons" array. Each button has a name, label and
     * importance: 1 maps to positive, 2 to negative, 3 to neutral, and other values are skipped. A
     * missing "screens" or "buttons" key throws, and the exception is logged, leaving the dialog
     * partly filled.
     */
    private void populateErrorDialog(Bundle b) {
        if (getIsUpdate()) {
            Mixpanel.trackFIEvent("account edit login/submit", FiLoginDao.getInstance().getDto(fiLoginId), null, mixpSource); // mixpanel
        } else {
            Mixpanel.trackFIEvent("add account/submit", FiLoginDao.getInstance().getDto(fiLoginId), null, mixpSource); // mixpanel
        }
        if (b != null) {
            String str = b.getString("json");
            try {
                JSONObject obj = JSONObjectInstrumentation.init(str);
                String title = "";
                if (obj.has("headline")) {
                    title = obj.getString("headline");
                }
                errorDialog.setTitle(title);
                JSONObject screens = obj.getJSONObject("screens");
                String message = "";
                if (screens.has("text")) {
                    // Gives "text\nsubtext" when both are present, a bare subtext when "text" is
                    // missing, and text with a trailing newline when "subtext" is missing.
                    message = screens.getString("text") + "\n";
                }
                if (screens.has("subtext")) {
                    message += screens.getString("subtext");
                }
                errorDialog.setMessage(message);
                JSONArray buttons = screens.getJSONArray("buttons");
                if (buttons != null) {
                    int size = buttons.length();
                    for (int k = 0; k < size; k++) {
                        JSONObject button = buttons.getJSONObject(k);
                        String name = button.getString("name");
                        String label = button.getString("label");
                        // Adjusting the button name and behavior for a silent update
                        if (getIsSilentUpdate()) {
                            if (name.equals("btnErrorEdit")) {
                                // just ignore Edit option
                                continue;
                            }
                            if (name.equals("btnErrorIgnore")) {
                                label = activity.getResources().getString(android.R.string.ok);
                            }
                        }
                        int order = button.getInt("importance");
                        // Ensures errorDialog exists before buttons are attached to it.
                        getErrorDialog();
                        if (order == 1) {
                            // Each handler keeps its button's JSON, so a btnErrorBank action can
                            // later read that button's "url" and "next".
                            errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, label,
                                    new AddAcctButtonHandler(name, button));
                        } else if (order == 2) {
                            errorDialog.setButton(AlertDialog.BUTTON_NEGATIVE, label,
                                    new AddAcctButtonHandler(name, button));
                        } else if (order == 3) {
                            errorDialog.setButton(AlertDialog.BUTTON_NEUTRAL, label,
                                    new AddAcctButtonHandler(name, button));
                        }
                    }
                }
            } catch (Exception e) {
                MLog.e("com.lorlemex.core", "parsing error" + MintUtils.getStackTrace(e));
            }
        } else {
            // With no bundle, the dialog shows the generic error message, and its OK button closes
            // the screen unless this is a silent update.
            getErrorDialog();
            errorDialog.setMessage(activity.getText(R.string.mint_addaccount_error));
            errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getText(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finishIfNotSilentUpdate();
                        }
                    });
        }
    }

    /**
     * On tablets the controller's screen is popped from the fragment back stack; on phones the
     * whole activity finishes. A silent update does neither.
     */
    private void finishIfNotSilentUpdate() {
        if (!getIsSilentUpdate()) {
            if (MintUtils.isTablet()) {
                activity.getSupportFragmentManager().popBackStack();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Entry point for button action
     * Overloads handleButtonAction(String, JSONObject)
     */
    public void handleButtonAction() {
        handleButtonAction(mButtonName, null);
    }

    /**
     * Here is where button clicks are dispatched
     *
     * @param buttonName  button type
     * @param buttonDescr the json description for that button
     */
    public void handleButtonAction(String buttonName, JSONObject buttonDescr) {
        // Dismissing clears errorFragment and errorDialog, so the next error builds a new fragment
        // and showErrorDialog takes its first-time path.
        dismissErrorDialog();
        // An empty name shows the not-supported alert without closing. An unrecognised name shows
        // it with OK closing the screen.
        if (TextUtils.isEmpty(buttonName)) {
            showNotSupportedAlert(false);
        } else if (buttonName.equals("btnErrorEdit") || buttonName.equals("btnErrorUpdate")) {
            // Line up the next query for the field values
            if (!forceAddingAccount()) {
                queryEditableFields();
            }
        } else if (buttonName.equals("btnErrorRetry")) {
            // From now on submits send refresh=true, because the flag is never reset in this
            // class.
            isRetryAction = true;
            startAddingAccount(mixpSource);
        } else if (buttonName.equals("btnErrorBank")) {
            // Acts only when the descriptor has a non-empty "url".
            if ((buttonDescr != null) && buttonDescr.has("url")) {
                String url = null;
                try {
                    url = buttonDescr.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The stage and next descriptor are set before launching the browser, so
                        // onScreenResumed can show the after-web dialog on return. Any failure is
                        // logged with the URL.
                        stage = 1;
                        if (buttonDescr.has("next")) {
                            nextDescriptor = buttonDescr.getJSONObject("next");
                        } else {
                            nextDescriptor = null;
                        }
                        tracePage("switchtobrowser");
                        activity.startActivity(browserIntent);
                    }
                } catch (Throwable th) {
                    MLog.e("com.lorlemex.core", "error while launching url:" + url);
                }
            }
        } else if (buttonName.equals("btnErrorIgnore")) {
            // On tablets, a silent update pops the back stack and any other flow goes to the
            // accounts section of settings. On phones the activity gets result 272 and then
            // finishes unless this is a silent update.
            tracePage("failed");
            if (MintUtils.isTablet()) {
                if (getIsSilentUpdate()) {
                    activity.getSupportFragmentManager().popBackStack();
                } else {
                    gotoSettings();
                }
            } else {
                activity.setResult(272);
                finishIfNotSilentUpdate();
            }
        } else {
            showNotSupportedAlert(true);
        }
    }

    /**
     * Must be called before any descriptor arrives; otherwise buildUI logs and builds nothing.
     */
    public void hookupUIWidgets(LinearLayout aContainer, TextView aFiTitle, Button addAccountButton) {
        fieldContainer = aContainer;
        fiTitle = aFiTitle;
        addAccountBtn = addAccountButton;
    }

    /**
     * Keeps the fragment so createProgressDialog reuses the same instance next time.
     */
    private void dismissProgressDialog() {
        if (progressFragment != null) {
            progressFragment.dismiss(activity);
        }
    }

    private void dismissAfterWebDialog() {
        if (afterWebFragment != null) {
            afterWebFragment.dismiss(activity);
            afterWebFragment = null;
        }
    }

    /**
     * Both references are cleared so the next error creates a fresh dialog rather than
     * repopulating a dismissed one.
     */
    private void dismissErrorDialog() {
        if (errorFragment != null) {
            errorFragment.dismiss(activity);
            errorDialog = null;
            errorFragment = null;
        }
    }

    private void dismissSuccessDialog() {
        if (successFragment != null) {
            successFragment.dismiss(activity);
        }
    }

    /**
     * Rebuilds the form from a descriptor array on the main thread (message 202). Previous views,
     * hidden values and fields are cleared first. Supported types are "label", "TEXT",
     * "IF_PASSWORD", "image", "select" and "HIDDEN"; any other type is skipped.
     */
    private void buildUI(JSONArray array) {
        if ((fieldContainer == null) || (addAccountBtn == null)) {
            MLog.e("com.lorlemex.core", "MISSING FIELD CONTAINER or BUTTON!!");
            return;
        }
        fieldContainer.removeAllViews();
        hiddenMap.clear();
        editableFields.clear();

        try {
            int size = array.length();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This local shadows the fiName field. It is set from each "label" entry and used for
            // the hints of later fields, so fields before any label get the hint "for ".
            String fiName = "";
            if (fiDetail != null) {
                String supplementalText = fiDetail.getSupplementalText();
                // Supplemental text from fiDetail appears above the fields.
                if ((supplementalText != null) && (supplementalText.length() > 0)) {
                    View view = inflater.inflate(R.layout.mint_fi_error_span, null);
                    TextView tv = (TextView) view.findViewById(R.id.label);
                    tv.setText(fiDetail.getSupplementalText());
                    fieldContainer.addView(view);
                    final String link = fiDetail.getSupplementalLink();
                    if ((link != null) && (link.length() > 0)) {
                        // A link that does not start with "http" is treated as relative and
                        // appended to the delegate's base URL; otherwise it is used as is.
                        final String absoluteLink = link.startsWith("http") ? link : App.getDelegate().getBaseUrl() + link;
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(absoluteLink));
                                if (activity != null) {
                                    activity.startActivity(browserIntent);
                                }
                            }
                        });
                    }
                }
            }
            //Loop through all the data and build the UI dynamically.
            for (int k = 0; k < size; k++) {
                JSONObject obj = array.getJSONObject(k);
                String type = obj.getString("type");
                String name = "";
                if (obj.has("name")) {
                    name = obj.getString("name");
                }
                if (type.equals("label")) {
                    View view = inflater.inflate(R.layout.mint_fi_label, null);
                    TextView tv = (TextView) view.findViewById(R.id.label);
                    String label = obj.getString("label");
                    tv.setText(label);
                    // A label entry must carry "fiName"; without it a JSONException becomes the
                    // RuntimeException below.
                    fiName = obj.getString("fiName");
                    if ((fiName != null) && (fiTitle != null)) {
                        fiTitle.setText(fiName);
                    }
                    fieldContainer.addView(view);
                } else if (type.equals("TEXT")) {
                    View view = inflater.inflate(R.layout.mint_fi_text, null);
                    EditText et = (EditText) view.findViewById(R.id.text);
                    et.setHint("for " + fiName);
                    // Every text field requests focus as it is built, so the last one built ends
                    // up focused.
                    et.requestFocus();
                    // The tag is the request key that FiFirstPassRunnable reads back.
                    et.setTag(name);

                    if (focusListener != null) {
                        et.setOnFocusChangeListener(focusListener);
                    }
                    editableFields.add(et);
                    fieldContainer.addView(view);
                } else if (type.equals("IF_PASSWORD")) {
                    View view = inflater.inflate(R.layout.mint_fi_password, null);
                    EditText et = (EditText) view.findViewById(R.id.text);
                    et.setTransformationMethod(new PasswordTransformationMethod());
                    et.setHint("for " + fiName);
                    et.setTag(name);
                    if (focusListener != null) {
                        et.setOnFocusChangeListener(focusListener);
                    }
                    editableFields.add(et);
                    fieldContainer.addView(view);
                    // Only a password field that is the final descriptor entry gets the Enter key
                    // listener.
                    if (k == (size - 1)) {
                        et.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View view, int keyIdx, KeyEvent event) {
                                int keyCode = event.getKeyCode();
                                // Reacting only on key-up submits once per press rather than
                                // twice.
                                if ((event.getAction() == KeyEvent.ACTION_UP) &&
                                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                                    InputMethodManager imm = (InputMethodManager)
                                            activity.getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    // we consider the "enter" only to launch the adding of account.
                                    autoSubmit();
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                } else if (type.equals("image")) {
                    String imageStr = obj.getString("image");
                    View view = inflater.inflate(R.layout.mint_fi_image, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    // we already know that we have a base64 encoded image str - so base64.decode
                    byte[] bytes = Base64.decode(imageStr, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
                    imageView.setImageBitmap(bitmap);
                    fieldContainer.addView(view);
                } else if (type.equals("select")) {
                    View view = inflater.inflate(R.layout.mint_fi_select, null);
                    Spinner spinner = (Spinner) view.findViewById(R.id.select);
                    JSONArray options = obj.getJSONArray("options");
                    int length = options.length();
                    ArrayList<String> labels = new ArrayList<String>();
                    ArrayList<String> values = new ArrayList<String>();
                    // Labels are displayed and values are submitted; both lists share indexes.
                    for (int i = 0; i < length; i++) {
                        JSONObject opt = options.getJSONObject(i);
                        String value = opt.getString("value");
                        String label = opt.getString("label");
                        labels.add(label);
                        values.add(value);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                            android.R.layout.simple_spinner_item, labels);
                    spinner.setAdapter(adapter);
                    // The holder maps the selected position back to its value, because the adapter
                    // only knows the labels.
                    SpinnerHolder holder = new SpinnerHolder();
                    holder.name = name;
                    holder.values = values;
                    spinner.setTag(holder);
                    editableFields.add(spinner);
                    fieldContainer.addView(view);
                } else if (type.equals("HIDDEN")) {
                    String value = obj.getString("value");
                    // Hidden entries with empty values are left out of the request.
                    if (!TextUtils.isEmpty(value)) {
                        hiddenMap.put(name, value);
                    }
                }
            }
            // Created after every field exists, with the submit button and the full field list.
            new GroupTextWatcher(addAccountBtn, editableFields);
        } catch (JSONException jse) {
            MLog.e("com.lorlemex.core", jse.toString());
            // A malformed descriptor is rethrown unchecked, so it propagates out of the handler's
            // dispatch.
            throw new RuntimeException("wrong data", jse);
        }
    }

    /**
     * Tag object for spinners: the request key plus the option values in display order.
     */
    class SpinnerHolder {
        String name;
        List<String> values;
    }

    /**
     * Submits the form and, on success, saves the login locally and polls its status. Hidden
     * values go in first and field values override them by name; for example, hidden {a:1} plus an
     * EditText tagged "a" holding "x" sends a=x. Then the force, refresh and isAdd flags and any
     * non-zero ids are added. Results go to MyHandler: 12 and 200 for a failed call, 10 for error
     * JSON, 3 and then 11 for success, and 201 otherwise.
     */
    class FiFirstPassRunnable implements Runnable {
        public void run() {
            Map<String, String> input = new HashMap<String, String>();
            input.putAll(hiddenMap);
            for (View v : editableFields) {
                String name = "";
                String value = "";
                if (v instanceof EditText) {
                    // Reads view contents from the thread this runnable runs on.
                    name = v.getTag().toString();
                    EditText et = (EditText) v;
                    value = et.getText().toString();
                } else if (v instanceof Spinner) {
                    Spinner spinner = (Spinner) v;
                    SpinnerHolder sh = (SpinnerHolder) v.getTag();
                    name = sh.name;
                    int index = spinner.getSelectedItemPosition();
                    // The selected position indexes the value list built in buildUI.
                    value = sh.values.get(index);
                }
                input.put(name, value);
                if (enableDebug) {
                    MLog.d("response", " Name:" + name);
                }
            }
            input.put("force", isForceAdd ? "true" : "false");
            input.put("refresh", isRetryAction ? "true" : "false");
            input.put("isAdd", getIsUpdate() ? "false" : "true");
            if (fiId != 0) {
                input.put("fiId", String.valueOf(fiId));
            }
            if (fiLoginId != 0) {
                // Note the request key spelling "filoginId", also used by FiLoginRunnable.
                input.put("filoginId", String.valueOf(fiLoginId));
            }
            ResponseDto r = AccountService.addAccount(input);
            MintResponseStatus status = r.getStatus();
            if (!status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
                // A failed service call posts the generic error (12) followed by the network-down
                // toast (200).
                myHandler.sendEmptyMessage(12);
                myHandler.sendEmptyMessage(200);
            } else {
                AccountStatusDto adto = (AccountStatusDto) r.getData();
                //handling the error response
                JSONObject error = adto.getErrorContent();
                // Error content from the server is shown through handleError as JSON (message 10),
                // and no polling happens.
                if (error != null) {
                    myHandler.sendMessage(myHandler.obtainMessage(10, error));
                } else {//no error log into txn logic
                    // The returned ids replace the current ones, so later polls and descriptor
                    // fetches use the server's login id.
                    fiLoginId = adto.getFiLoginId();
                    blobCredentials = adto.getBlobCredentials();
                    mfaRequestId = adto.getMfaRequestId();
                    // Only the add flow needs fiDetail, to create the local login record.
                    if (!getIsUpdate()) {
                        // First create the fiLogin DTO
                        if (fiDetail == null) {
                            // Searches by fiName and takes the first match, checking the common
                            // list before the full list. A match is either the same non-zero fiId
                            // or an exactly equal name.
                            r = AccountService.queryByPattern(fiName, 0);
                            status = r.getStatus();
                            if (!status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
                                myHandler.sendEmptyMessage(12);
                                myHandler.sendEmptyMessage(200);
                                return;
                            } else {
                                FiSearchResults fiSearchResults = (FiSearchResults) r.getData();
                                List<FiDetailDto> list = fiSearchResults.getCommonList();
                                if (list != null) {
                                    for (FiDetailDto fdto : list) {
                                        if (((fiId != 0) && (fdto.getFiId() == fiId)) ||
                                                (fiName.equals(fdto.getFiName()))) {
                                            fiDetail = fdto;
                                            break;
                                        }
                                    }
                                }
                                if (fiDetail == null) {
                                    list = fiSearchResults.getFiList();
                                    if (list != null) {
                                        for (FiDetailDto fdto : list) {
                                            if (((fiId != 0) && (fdto.getFiId() == fiId)) ||
                                                    (fiName.equals(fdto.getFiName()))) {
                                                fiDetail = fdto;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Saves a new local login built from the institution details; the
                        // credential blob is kept only when provideCredentials is true.
                        if (fiDetail != null) {
                            FiLoginDto fdto = new FiLoginDto();
                            String aFiName = fiDetail.getFiName();
                            fdto.setId(fiLoginId);
                            fdto.setFiName(aFiName);
                            fdto.setLogo(fiDetail.getLogo());
                            fdto.setUrl(fiDetail.getUrl());
                            fdto.setPhone(fiDetail.getPhone());
                            fdto.setCsMessage(fiDetail.getSupplementalText());
                            fdto.setCsMessageLink(fiDetail.getSupplementalLink());
                            fdto.setLastUpdated(activity.getString(R.string.mint_recently_updated));
                            fdto.setProvideCredentials(provideCredentials);
                            fdto.setBlobCredentials(provideCredentials ? blobCredentials : null);
                            FiLoginDao.getInstance().replaceDto(fdto);
                        } else {
                            // Without institution details the add cannot be recorded locally, so
                            // it is reported as a generic failure.
                            myHandler.sendEmptyMessage(12);
                            myHandler.sendEmptyMessage(200);
                            return;
                        }
                    }
                    r = TxnService.poll(fiLoginId);
                    status = r.getStatus();
                    if (!status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
                        myHandler.sendEmptyMessage(12);
                        myHandler.sendEmptyMessage(200);
                    } else {
                        List<FiLoginDto> list = (List<FiLoginDto>) r.getData();
                        // Only the entry whose id equals fiLoginId is used; other logins in the
                        // poll result are skipped.
                        for (FiLoginDto fil : list) {
                            if (fil.getId() == fiLoginId) {
                                statusCode = fil.getMintStatus();
                                if (enableDebug) {
                                    MLog.d("response", "Status Code:" + statusCode);
                                }
                                fil.setProvideCredentials(provideCredentials);
                                fil.setBlobCredentials(provideCredentials ? blobCredentials : null);
                                // Save the update to DAO
                                FiLoginDao.getInstance().replaceDto(fil);
                                String errorMessage = fil.getErrorMessage();
                                // Statuses other than 1201 and 5000 close the latency interaction
                                // as a failure.
                                if ((statusCode != 1201) && (statusCode != 5000)) {
                                    handleErrorTracking();
                                }

                                // A non-empty error message (unless status is 5000) is parsed as
                                // JSON and shown as error message 10. If parsing fails, the status
                                // checks below still run.
                                if (!TextUtils.isEmpty(errorMessage) && (statusCode != 5000)) {
                                    try {
                                        JSONObject js = JSONObjectInstrumentation.init(errorMessage);
                                        myHandler.sendMessage(myHandler.obtainMessage(10, js));
                                        configuredMixpanelTrack(null, statusCode);
                                        return;
                                    } catch (Exception e) {
                                        MLog.e("com.lorlemex.core", "error parsing json:" + errorMessage);
                                    }
                                }
                                // Statuses 901 and 5000 count as success. The progress text
                                // changes, user data is refreshed on this thread, and then message
                                // 11 runs finalizeOnSuccess.
                                if ((statusCode == 901) || (statusCode == 5000)) {
                                    Message m = myHandler.obtainMessage(3,
                                            activity.getString(R.string.mint_download_trans));
                                    myHandler.sendMessage(m);
                                    UserService.refreshUserData(activity, false, true);
                                    myHandler.sendEmptyMessage(11);
                                    configuredMixpanelTrack(fil, statusCode);
                                    return;
                                }
                                if (enableDebug) {
                                    MLog.d("com.lorlemex.core", "Status Code:" + statusCode + " was not served");
                                }
                            }
                        }
                        // Reached when no entry matched or the status was not handled; it only
                        // hides the progress dialog.
                        myHandler.sendEmptyMessage(201);
                    }
                }
            }
        }
    }

    /**
     * Fetches the field descriptor. Status 181 sends the login id and mfaRequestId with
     * task=false; otherwise it sends the non-zero ids with task=true. Success posts the JSONArray
     * as message 202, and anything else posts 200.
     */
    class FiLoginRunnable implements Runnable {
        public void run() {
            HashMap<String, String> input = new HashMap<String, String>();
            if (statusCode == 181) {
                input.put("filoginId", String.valueOf(fiLoginId));
                input.put("mfaRequestId", String.valueOf(mfaRequestId));
                input.put("force", "false");
                input.put("task", "false");
                if (enableDebug) {
                    MLog.d("response", " " + fiLoginId + " " + mfaRequestId);
                }
            } else {
                if (fiId != 0) {
                    input.put("fiId", String.valueOf(fiId));
                }
                if (fiLoginId != 0) {
                    input.put("filoginId", String.valueOf(fiLoginId));
                }
                input.put("task", "true");
            }
            ResponseDto r = AccountService.getFiMetadata(input);
            MintResponseStatus status = r.getStatus();
            if (status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
                myHandler.sendMessage(myHandler.obtainMessage(202,
                        (JSONArray) r.getData()));
            } else {
                myHandler.sendEmptyMessage(200);
            }
        }
    }

    /**
     * Routes an error-dialog button to handleButtonAction with that button's own JSON.
     */
    class AddAcctButtonHandler implements DialogInterface.OnClickListener {
        String name;
        JSONObject buttonDescr;

        AddAcctButtonHandler(String name, JSONObject buttonDescr) {
            this.name = name;
            this.buttonDescr = buttonDescr;
        }

        public void onClick(DialogInterface dialog, int which) {
            handleButtonAction(name, buttonDescr);
        }
    }

    /**
     * Handles messages inside dispatchMessage so every code is processed only while
     * activityRunning; messages arriving while paused are discarded, not queued. Codes used here:
     * 3 sets the progress text, 10 and 12 show errors, 11 finishes with success, 201 hides the
     * progress dialog, 202 builds the form, and 200 shows the network-down toast.
     */
    private class MyHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            if (activityRunning) {
                switch (msg.what) {
                    case 3:
                        updateProgress((String) msg.obj);
                        break;
                    case 12:
                    case 10:
                        // Message 12 carries no object, so the cast yields null, which handleError
                        // handles through its what == 12 branch.
                        handleError(msg.what, (JSONObject) msg.obj);
                        break;
                    case 201:
                        dismissProgressDialog();
                        break;
                    case 11:
                        dismissProgressDialog();
                        finalizeOnSuccess();
                        break;
                    case 202:
                        dismissProgressDialog();
                        // A 202 without an array falls back to the error dialog with whatever
                        // errorBundle currently holds.
                        if (msg.obj instanceof JSONArray) {
                            buildUI((JSONArray) msg.obj);
                        } else {
                            // Some error unpacking
                            showErrorDialog();
                        }
                        break;
                    case 200:
                        handleErrorTracking();
                        MintUtils.showToast(activity, activity.getText(R.string.mint_network_down), true);
                        break;
                    default:
                        super.dispatchMessage(msg);
                }
            }
        }
    }

    /**
     * Builds event properties only in the add flow. For status 901 with a login, it lists that
     * login's account types lowercased and joined with ";" (for example "checking;savings;"), and
     * sets "error-type" to null when any accounts exist. Any other code is stored as "error-type".
     */
    private void configuredMixpanelTrack(FiLoginDto fiLogin, int code) {
        if (!getIsUpdate()) {
            String category = "FI";
            Map<String, Object> props = new HashMap<String, Object>();
            props.put("source", mixpSource);
            props.put("account name", fiName);
            props.put("category", category);
            if ((code == 901) && (fiLogin != null)) {
                // Find what accounts would be associated with this fiLogin ID
                List<AccountDto> accList = AccountDao.getInstance().getAccountByFi(fiLogin.getId());
                if ((accList != null) && (accList.size() > 0)) {
                    StringBuilder sb = new StringBuilder();
                    for (AccountDto accDto : accList) {
                        String accType = accDto.getAccountType().toString().toLowerCase(Locale.getDefault());
                        sb.append(accType);
                        sb.append(";"); // Delimiter
                    }
                    props.put("error-type", null);
                }
            } else {
                props.put("error-type", code);
            }
        }
    }

    /**
     * Sends the given event with the source and institution name as properties.
     */
    private void mixpanelTracking(String source, String fiName, String event) {
        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("source", source);
        props.put("account name", fiName);
        Mixpanel.createPropsAndTrack(props, event);
    }

    /**
     * A null source keeps the previous one. This opens the "Add FI" latency interaction, which is
     * closed later by finalizeOnSuccess or handleErrorTracking, and then submits through
     * FiFirstPassRunnable in the background.
     */
    public void startAddingAccount(String mixpSrc) {
        if (mixpSrc != null) {
            mixpSource = mixpSrc;
        }
        MintLatencyTracker.startInteraction("Add FI");
        MintLatencyTracker.recordMetric("Add FI attempt", "Add FI");
        if (addAccountBtn != null) {
            // Take the focus away from the text fields
            addAccountBtn.requestFocus();
        }
        showProgressDialog();
        Mixpanel.trackButtonClick("Add", getMixpanelLocation(), "Page");
        setProgressMessage(activity.getText(R.string.mint_checking_creds));
        App.getDelegate().runInBackground(fiFirstPassRunnable);
    }

    /**
     * After this, results from running background work are dropped until onScreenResumed.
     */
    public void onScreenPaused() {
        dismissProgressDialog();
        dismissSuccessDialog();
        dismissErrorDialog();
        dismissAfterWebDialog();
        activityRunning = false;
    }

    /**
     * Creates the dialog only once; its content is filled when the fragment calls back
     * handleAlert.
     */
    private void showAfterWebDialog() {
        if (afterWebFragment == null) {
            afterWebFragment = new AlertDialogFragment();
            afterWebFragment.setAlertHandler(new AlertHandler() {
                @Override
                public void handleAlert() {
                    AlertDialog dialog = afterWebFragment.getAlertDialog();
                    populateAfterWebDialog(dialog);
                }
            });
            afterWebFragment.show(activity);
        }
    }

    /**
     * Shows the after-web dialog once per browser trip, and never for a silent update; resetting
     * the stage stops a second resume from showing it again.
     */
    public void onScreenResumed() {
        if ((stage == 1) && !getIsSilentUpdate()) {
            showAfterWebDialog();
            stage = 0;
        }
        activityRunning = true;
    }

    /**
     * closeFi true goes to the overview when nothing is waiting for a result, or otherwise just
     * finishes. closeFi false opens the institution list dialog again, after removing the
     * "add_account" fragment on tablets.
     */
    private DialogInterface.OnClickListener getOnSuccessHandler(final boolean closeFi) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismissSuccessDialog();
                // A silent update notifies the observer that the account status changed.
                if (getIsSilentUpdate() && (activity instanceof AddAccountObserver)) {
                    ((AddAccountObserver) activity).onAccountStatusChanged();
                }
                if (closeFi) {
                    if (activity.getCallingActivity() == null) {
                        MintUtils.launchOverviewAndFinish(activity, false);
                    } else {
                        activity.finish();
                    }
                } else {
                    if (MintUtils.isTablet()) {
                        gotoFiList();
                        MintUtils.launchFiListDialog(activity, true, "add again");
                    } else {
                        MintUtils.launchFiListDialog(activity, true, "add again");
                    }
                }
            }
        };
    }

    /**
     * Removes the "add_account" fragment, if present, in a fresh transaction.
     */
    private void gotoFiList() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag("add_account");
        if (frag != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(frag);
            ft.commit();
        }
    }

    /**
     * Finishes this activity and opens the accounts section of settings.
     */
    private void gotoSettings() {
        Intent intent = new Intent();
        intent.putExtra("settingsSection", MintPrefsActivity.HEADER_ACCOUNTS);
        intent.setClassName(activity, MintConstants.ACTIVITY_SETTINGS);
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * finishScreen leaves the flow: the overview on tablets, or on phones result 272 for
     * btnErrorIgnore followed by finishing unless silent. Otherwise queryFields refetches the
     * input form.
     */
    private DialogInterface.OnClickListener getAfterWebsHandler(final String name,
                                                                final boolean finishScreen, final boolean queryFields) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismissAfterWebDialog();
                if (finishScreen) {
                    if (MintUtils.isTablet()) {
                        MintUtils.launchOverviewAndFinish(activity, false);
                    } else {
                        if (name.equalsIgnoreCase("btnErrorIgnore")) {
                            activity.setResult(272);
                        }
                        finishIfNotSilentUpdate();
                    }
                } else if (queryFields) {
                    queryEditableFields();
                }
            }
        };
    }

    /**
     * Used for a second after-web button whose label does not contain "IGNORE"; it shows the
     * not-supported alert without closing.
     */
    private DialogInterface.OnClickListener getUnknownHandler(final String name) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismissAfterWebDialog();
                showNotSupportedAlert(false);
            }
        };
    }

    /**
     * The alert content is filled in when the fragment calls back handleError. With finishOnOk, OK
     * closes the screen unless this is a silent update; otherwise OK only dismisses.
     */
    void showNotSupportedAlert(final boolean finishOnOk) {
        final ErrorDialogFragment f = new ErrorDialogFragment();
        f.setErrorHandler(new ErrorHandler() {
            @Override
            public void handleError() {
                DialogInterface.OnClickListener listener;
                if (finishOnOk) {
                    listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finishIfNotSilentUpdate();
                        }
                    };
                } else {
                    listener = null;
                }
                AlertDialog d = f.getAlertDialog();
                Resources r = activity.getResources();
                d.setTitle(r.getString(R.string.mint_action_not_supported_title));
                String msg = r.getString(R.string.mint_action_not_supported_msg);
                d.setMessage(msg);
                d.setButton(AlertDialog.BUTTON_POSITIVE, r.getString(android.R.string.ok), listener);
            }
        });
        f.show(activity);
    }

    /**
     * Only one progress fragment is ever created; later calls reuse it.
     */
    private void createProgressDialog() {
        //there should only be one progress dialog
        if (progressFragment == null) {
            progressFragment = new ProgressDialogFragment();
        }
    }

    /**
     * The handler is installed on every show so progressDialog points at the dialog that is
     * currently live.
     */
    private void showProgressDialog() {
        createProgressDialog();
        progressFragment.setProgressHandler(new ProgressHandler() {
            @Override
            public void handleProgress() {
                progressDialog = progressFragment.getProgressDialog();
            }
        });
        progressFragment.show(activity);
    }

    /**
     * The success fragment and its handler are created once, then shown.
     */
    private void showSuccessDialog() {
        createSuccessDialog();
        if (successFragment != null) {
            successFragment.show(activity);
        }
    }

    private void setProgressMessage(CharSequence charSequence) {
        getProgressDialog();
        progressFragment.setMessage(charSequence);
    }

    /**
     * Falls back to a new AlertDialog when the fragment has none yet, then fills it from
     * errorBundle.
     */
    private void createErrorDialog() {
        if (errorFragment == null) {
            errorFragment = new ErrorDialogFragment();
        }
        errorDialog = errorFragment.getAlertDialog();
        if (errorDialog == null) {
            errorDialog = new AlertDialog.Builder(activity).create();
        }
        populateErrorDialog(errorBundle);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose a button; its content is set once
     * the fragment provides the dialog.
     */
    private void createSuccessDialog() {
        if (successFragment == null) {
            successFragment = new SuccessDialogFragment();
            successFragment.setCancelable(false);
            successFragment.setSuccessHandler(new SuccessHandler() {
                @Override
                public void handleSuccess() {
                    successDialog = successFragment.getAlertDialog();
                    createSuccessContent();
                }
            });
        }
    }

    /**
     * An update offers one Done button that closes the flow. An add offers Later, which closes the
     * flow, and Sure, which reopens the institution list to add another login.
     */
    private void createSuccessContent() {
        boolean isUpdate = getIsUpdate();
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setTitle("Congratulations");
        successDialog.setMessage(activity.getText(isUpdate ? R.string.mint_update_account_success :
                R.string.mint_add_account_success));
        if (isUpdate) {
            successDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getText(R.string.done), getOnSuccessHandler(true));
        } else {
            successDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getText(R.string.mint_later), getOnSuccessHandler(true));
            successDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getText(R.string.mint_sure), getOnSuccessHandler(false));
        }
    }

    /**
     * Shown after returning from the browser. Without a next descriptor it offers Edit (refetch
     * the fields) and Ignore (leave). With one, buttons are placed by position: index 0 is
     * positive and refetches, index 1 is neutral and leaves if its label contains "IGNORE"
     * (otherwise it shows the not-supported alert), and index 2 is negative and leaves. For
     * example ["Edit","Ignore","Cancel"] gives refetch, leave, leave. Entries after the third are
     * ignored.
     */
    private void populateAfterWebDialog(AlertDialog d) {
        d.setTitle("Welcome back");
        d.setMessage(activity.getText(R.string.mint_addaccount_fixweb_message));
        if (nextDescriptor == null) {
            d.setButton(AlertDialog.BUTTON_POSITIVE, activity.getText(R.string.mint_edit), getAfterWebsHandler("btnErrorEdit", false, true));
            d.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getText(R.string.mint_ignore), getAfterWebsHandler("btnErrorIgnore", true, false));
        } else {
            try {
                // Yes, we only try to populate subtext from the server message
                d.setMessage(nextDescriptor.getString("subtext"));
                JSONArray array = nextDescriptor.getJSONArray("buttons");
                for (int k = 0; k < array.length(); k++) {
                    JSONObject b = array.getJSONObject(k);
                    String label = b.getString("label");
                    String name = b.getString("name");
                    if (k == 0) {
                        d.setButton(AlertDialog.BUTTON_POSITIVE, label, getAfterWebsHandler(name, false, true));
                    }
                    if (k == 2) {
                        d.setButton(AlertDialog.BUTTON_NEGATIVE, label, getAfterWebsHandler(name, true, false));
                    }
                    if (k == 1) {
                        if (label.toUpperCase().contains("IGNORE")) {
                            d.setButton(AlertDialog.BUTTON_NEUTRAL, label, getAfterWebsHandler(name, true, false));
                        } else {
                            d.setButton(AlertDialog.BUTTON_NEUTRAL, label, getUnknownHandler(name));
                        }
                    }
                }
            } catch (JSONException jse) {
                // A parse failure leaves whatever title, message and buttons were already set.
                MLog.e("com.lorlemex.core", "Unable to parse:" + nextDescriptor);
            }
        }
    }

    /**
     * fiDetail is replaced only when the given dto is a FiDetailDto; otherwise the previous detail
     * is kept.
     */
    public void setFiInfo(FiDto fiDto) {
        this.fiId = fiDto.getFiId();
        this.fiName = fiDto.getFiName();
        this.provideCredentials = fiDto.getProvideCredentials();
        if (fiDto instanceof FiDetailDto) {
            this.fiDetail = (FiDetailDto) fiDto;
        }
    }

    /**
     * Updates the id, name and credentials flag and leaves fiDetail untouched.
     */
    public void setFiSimpleInfo(FiDto dto) {
        this.fiId = dto.getFiId();
        this.fiName = dto.getFiName();
        this.provideCredentials = dto.getProvideCredentials();
    }

    @Override
    public void handleError() {
        errorDialog = errorFragment.getAlertDialog();
        populateErrorDialog(errorBundle);
    }

    public void setFiLoginId(long fiLoginId) {
        this.fiLoginId = fiLoginId;
    }

    public void setButtonName(String buttonName) {
        mButtonName = buttonName;
    }

    /**
     * Records an analytics page named by flow, for example "update_account_failed".
     */
    private void tracePage(String name) {
        String pageName = ((getIsUpdate()) ? "update_account" : "create_account") + "_" + name;
        AppMeasurement appMeasurement = MintOmnitureTrackingUtility.initializeAppMeasurement(pageName);
        MintOmnitureTrackingUtility.track(appMeasurement);
    }

    /**
     * Implemented by the host activity: onAddAccountResult receives true from finalizeOnSuccess
     * and false from handleError, and onAccountStatusChanged is called from the success dialog in
     * a silent update.
     */
    public static interface AddAccountObserver {
        public void onAddAccountResult(boolean success);

        public void onAccountStatusChanged();
    }

}
