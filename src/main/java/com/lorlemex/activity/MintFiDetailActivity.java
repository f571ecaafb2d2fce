/*
 * Shows the details of one financial-institution login, loaded from the local account store by the
 * id passed in the launching intent, and lets the user delete it or act on its error, frozen or
 * after-web state. onCreate reads the id, and each onResume calls onAccountStatusChanged. That
 * method clears the action container and fills it with either the error or frozen views built from
 * the stored DTO, or the after-web views described by the controller. Buttons built from JSON
 * descriptors send their clicks through FiDetailButtonHandler. Deleting goes from a confirmation
 * dialog to a progress dialog, then FiDeleteTask, a toast and finish on success.
 */
package com.lorlemex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.dto.FiLoginDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.service.IMintService;
import com.lorlemex.service.WebService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.lorlemex.util.MintUtils;
import com.omniture.android.AppMeasurement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MintFiDetailActivity extends MintBaseActivity implements MintAddAcctController.AddAccountObserver {

    private static final String TAG = MintFiDetailActivity.class.getSimpleName();

    /**
     * Read from the "fiLoginId" extra; when it is still null after onCreate the activity sets
     * mSkipLaunch and finishes.
     */
    private Long mFiLoginId;
    /**
     * Reloaded from AccountDao on every populateContent call, so it reflects the latest stored
     * state after each resume.
     */
    private FiLoginDTO mDTO;

    private static final int CMD_MENU_DELETE = 0x69;

    /**
     * Error text taken from the DTO and parsed as JSON by buildErrorUI; a non-empty value takes
     * priority over the frozen state when choosing which views to build.
     */
    private String mErrHandler;
    /**
     * Stage restored from the saved state; it only matters when the controller is first created in
     * populateContent.
     */
    private int mStage; 

    private LinearLayout mFieldContainer;

    private static final int MY_PROGRESS_DIALOG = 0x1001;
    private AlertDialog mAlert;
    /**
     * Set when no login id was supplied so onResume skips rebuilding and tracking while the
     * activity finishes.
     */
    private boolean mSkipLaunch = false;
    /**
     * Created lazily once a DTO is found and then reused; its stage is what onSaveInstanceState
     * stores.
     */
    private MintAddAcctController mController;
    private AsyncTask mAsync;
    private AppMeasurement measureView, measureViewEdit, measureViewDelete;

    // Protected Methods

    protected void refreshUserData() {
        // The service can be null, for example before the binder connects, in which case no
        // refresh is requested.
        IMintService service = _binderDelegate.getService();
        if(service != null) {
            service.refreshData();
        }
    }

    // Override Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "fiacct/detail");
        measureViewEdit = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "fiacct/detail/edit");
        measureViewDelete = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "fiacct/detail/delete");
        // Defaults to 0 on a fresh launch or when no stage was saved.
        mStage = savedInstanceState != null ? savedInstanceState.getInt("stage", 
            0) : 0;

        setContentView(R.layout.fiacct_detail);

        TextView accountsTitleBar = (TextView) findViewById(R.id.titleBarText); 
        accountsTitleBar.setText(this.getText(R.string.bank_detail_title));
        mFieldContainer = (LinearLayout) findViewById(R.id.fiacct_action_container);

        // Retrieve extras from the launching intent
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            mFiLoginId = extras.getLong("fiLoginId");
        }

        // Finishing here still lets onResume run, which is why the mSkipLaunch flag guards the
        // rebuild there.
        if(mFiLoginId == null) {
            mSkipLaunch = true;
            Log.e(TAG, "Failed to launch: invalid account id!");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mSkipLaunch) {
            // Rebuilding on every resume makes the screen show fresh stored data, for example
            // after returning from the add-account screen.
            onAccountStatusChanged();   
            AppMeasurement measure = measureView;
            // All four tracking fields share one value and are set before the page view is sent.
            measure.eVar7 = measure.eVar26 = measure.prop7 = measure.prop26 = "signup|mint:android";
            MintOmnitureTrackingUtility.track(measureView);
        }
        if(mController != null) {
            mController.onScreenResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mAlert != null) {
            mAlert.dismiss();
        }

        // Removing rather than dismissing the progress dialog makes onCreateDialog build it anew
        // the next time it is shown.
        removeDialog(MY_PROGRESS_DIALOG);

        if(mController != null) {
            mController.onScreenPaused();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if(mController != null) {
            // The stage is saved only when a controller exists; otherwise onCreate falls back to
            // 0.
            bundle.putInt("stage", mController.getStage());
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg = null;
        switch(id) {
            case MY_PROGRESS_DIALOG:
            {
                ProgressDialog progress = new ProgressDialog(this);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setMessage(this.getText(R.string.fidetail_delete_progress));
                // Not cancelable so the user cannot dismiss it while the delete request runs;
                // onPostExecute removes it.
                progress.setCancelable(false); 
                dlg = progress; 

                break;
            }

            default:
            {
                // Dialog ids other than the progress one belong to the controller; if it returns
                // null, the framework default below is used.
                if(mController != null) {
                    dlg = mController.onCreateDialog(id);
                }

                break;
            }
        }

        return dlg == null ? super.onCreateDialog(id) : dlg;
    }

    // Private Methods

    private void populateContent() {
        // A null result leaves the whole header untouched and no controller is created.
        mDTO = AccountDao.getFiLoginById(this, mFiLoginId);
        if(mDTO != null) {
            // The controller is built only once, so later calls keep its state instead of
            // resetting it to mStage.
            if (mController == null) {
                mController = new MintAddAcctController(this, mStage, mDTO);
            }
            
            mErrHandler = mDTO.getErrorMessage();

            String logo = mDTO.getLogo();
            final ImageView acctLogo = (ImageView) findViewById(R.id.fiacct_logo);
            boolean logoGood = !TextUtils.isEmpty(logo);

            if ( logoGood) {
                MintUtils.RequestDescriptor rd = new MintUtils.RequestDescriptor();
                if ( logo.startsWith("http") ) {
                    rd.url = logo;
                } else {
                    rd.url = "https://images.logohost.example/i/fi/high/" + logo;
                }
                rd.consumer = acctLogo;
                new MintUtils.DownloadBitmapTask(this).execute(rd);
            }
            // The logo and the institution name are shown exclusively: with a logo the name is
            // hidden, without one the name is shown.
            acctLogo.setVisibility(logoGood ? View.VISIBLE : View.GONE);

            TextView tv = (TextView) findViewById(R.id.fi_acct_name);
            tv.setText(mDTO.getFiName());
            tv.setVisibility(logoGood ? View.GONE: View.VISIBLE);


            TextView lastUpdatedView = (TextView) findViewById(R.id.fi_lastupdated_val);
            // Builds a string such as " 3 hours " followed by the localized suffix, with a leading
            // space separating it from the label.
            lastUpdatedView.setText(" " + mDTO.getLastUpdated() + " " + getText(R.string.ago));

            final String phone = mDTO.getPhone();
            boolean hidePhone = true;
            if ( !TextUtils.isEmpty(phone) ) {
                hidePhone = false;
                TextView phoneView = (TextView) findViewById(R.id.fi_phone_val);
                phoneView.setText(phone);

                phoneView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        String phoneStr = "tel:"+phone;
                        // ACTION_CALL dials the number directly rather than only opening the
                        // dialer.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneStr));
                        startActivity(intent);                  

                    }
                });

            }
            findViewById(R.id.fi_phone_row).setVisibility(hidePhone ? View.GONE: View.VISIBLE);

            boolean hideWeb = true;
            final String url = mDTO.getUrl();
            if ( !TextUtils.isEmpty(url) ) {
                hideWeb = false;
                TextView webView = (TextView) findViewById(R.id.fi_web_val);
                webView.setText(url);

                webView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    }
                });

            }
            findViewById(R.id.fi_web_row).setVisibility(hideWeb ? View.GONE: View.VISIBLE);
            // The shared container is hidden only when both the phone row and the web row are
            // hidden.
            findViewById(R.id.fi_phone_web_container).setVisibility(hidePhone && hideWeb ? View.GONE : View.VISIBLE);
        }
    }

    // Observer Methods 

    public void refreshActivity() {
        // Do nothing
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, CMD_MENU_DELETE, 0, this.getText(R.string.fidetail_delete)).
            setIcon(R.drawable.ic_menu_delete);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int cmdId = item.getItemId();
        // Only the delete item is handled, yet true is returned for every item, marking any
        // selection as consumed.
        if (cmdId == CMD_MENU_DELETE) {
            showDeleteConfirmation();
            measureViewDelete.eVar26 = measureViewDelete.prop26 = mDTO.getFiName();
            MintOmnitureTrackingUtility.track(measureViewDelete);
        } 
        return true;
    }
    private void showDeleteConfirmation() { 
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getText(R.string.delete_acct_prompt));
        builder.setCancelable(true);

        builder.setPositiveButton(android.R.string.yes,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The progress dialog is shown before the task starts so it is visible for the
                    // whole network call.
                    showDialog(MY_PROGRESS_DIALOG);
                    new FiDeleteTask().execute();
                }
            });

        builder.setNegativeButton(android.R.string.no, null);

        mAlert = builder.create();
        // Clearing mAlert on dismiss stops onPause from dismissing a dialog that is already gone.
        mAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                mAlert = null;
            }
        });

        mAlert.show();
    } 

    // Class for delete 
    class FiDeleteTask extends AsyncTask<Void, Void, Boolean> {

        protected Boolean doInBackground(final Void... args) {
            Boolean res;
            mAsync = this;
            MintResponseStatus status;

            // Use webservice to send the request to backend
            res = ((status = WebService.deleteFiLogin(MintFiDetailActivity.this, mFiLoginId).getStatus()).equals(
                    MintResponseStatus.DELETE_FI_SUCCESS)) ? true : false;
            if(res) {
                // The follow-up poll runs on the background thread and only after a successful
                // delete.
                WebService.pollAfterDelete(MintFiDetailActivity.this);
            }

            return res;
        }

        protected void onPostExecute(Boolean res) {
            mAsync = null;
            removeDialog(MY_PROGRESS_DIALOG);

            Activity screen = MintFiDetailActivity.this;
            // Runs on the UI thread; the toast reports either outcome, but only success closes the
            // screen, so after a failure the user can retry.
            String msg = screen.getString(res ? R.string.delete_acct_succed : R.string.delete_acct_failed);
            MintUtils.toastMessage(screen, msg, true);

            if(res) {
                screen.finish();
            }
        } 
    }

    private void showReconnectPrompt() { 
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getText(R.string.Reconnect_dlg_title));
        builder.setMessage(this.getText(R.string.Reconnect_dlg_msg));
        builder.setCancelable(true);

        // The OK button has no listener; it only closes the prompt.
        builder.setPositiveButton(android.R.string.ok, null);
        
        mAlert = builder.create();
        mAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                mAlert = null;
            }
        });

        mAlert.show();
    } 

    private void buildForzenUI() {
        // The frozen layout is a headline, a subtext and one reconnect button that opens a prompt.
        addTextView(mFieldContainer, this.getText(R.string.frozen_acct_headline), true);
        addTextView(mFieldContainer, this.getText(R.string.frozen_acct_subtext), false);
        Button bt = addButtonView(mFieldContainer, this.getText(R.string.Reconnect_label), true);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showReconnectPrompt();
            } 
        });
    }

    private void buildErrorUI(String errMsg) {

        try {
            JSONObject jsobj = new JSONObject(errMsg);
            // A top-level "headline" is the fallback title, overridden by "screens.text" when
            // present.
            String headline = jsobj.has("headline") ? jsobj.getString("headline") : "";

            // Without a "screens" object nothing is added, not even the headline; a JSONException
            // part way through leaves the views built so far in place.
            if ( jsobj.has("screens") ) {
                JSONObject screens = jsobj.getJSONObject("screens");

                if ( screens.has("text")) {
                    headline = screens.getString("text");
                }
                addTextView(mFieldContainer, headline, true);

                if ( screens.has("subtext")) {
                    addTextView(mFieldContainer, screens.getString("subtext"), false);
                }

                if ( screens.has("buttons") ) {
                    JSONArray buttons = screens.getJSONArray("buttons");

                    if ( buttons != null) {
                        int size = buttons.length();
                        for (int k = 0; k<size; k++) {
                            JSONObject obj = buttons.getJSONObject(k); 
                            // Only the first button gets the larger top margin, since isFirst is
                            // true only for index 0.
                            addButton(mFieldContainer, obj, k == 0);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }  

    private void buildAfterWebUI() {

        String text = getResources().getString(R.string.welcome_back); 
        String subtext = getResources().getString(R.string.addaccount_fixweb_message);
        String buttonText = getResources().getString(R.string.edit); 
        // Stays null unless the descriptor holds a non-empty "buttons" array, in which case the
        // default single edit button is replaced.
        JSONObject[] buttonObjs = null;

        // parse through the JSON to get the user facing data & any additional buttons
        if( mController != null ) {
            JSONObject obj = mController.getAfterWebDescriptor();
            if ( obj != null) {
                try {
                    if (obj.has("text")) {
                        text = obj.getString("text");
                    }

                    if (obj.has("subtext")) { 
                        subtext = obj.getString("subtext");
                    }

                    if (obj.has("buttons")) {
                        JSONArray array = obj.getJSONArray("buttons");

                        int sz = array.length();
                        // If reading an element throws after the array is allocated, the unfilled
                        // slots stay null and addButton skips them.
                        if( sz > 0 ) {
                            buttonText = array.getJSONObject(0).getString("label");
                            buttonObjs = new JSONObject[sz];
                            for( int i= 0; i<sz; i++) {
                                buttonObjs[i] = array.getJSONObject(i);
                            }
                        } 
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        addTextView(mFieldContainer, text, true);
        addTextView(mFieldContainer, subtext, false);

        if (buttonObjs != null) {
            for( int i= 0; i<buttonObjs.length; i++) {
                addButton(mFieldContainer, buttonObjs[i], i==0);
            }
        } else {
            // Fallback when the descriptor gave no usable buttons: one "btnErrorEdit" button
            // labeled with the default or first-button text.
            addButton(mFieldContainer, "btnErrorEdit", buttonText, true);
        }
    }

    private void addTextView(LinearLayout parent, CharSequence text, boolean isHeadLine) {
        TextView tv = new TextView(this);
        tv.setText(text);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // Headlines use bold 20-unit text with 20-pixel vertical margins; other text uses 17 units
        // with 10-pixel margins on every side.
        if ( isHeadLine ) { 
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTextSize(20f);
            lp.setMargins(10, 20, 10, 20);
        } else{
            tv.setTextSize(17f);
            lp.setMargins(10,10,10,10);
        }
        tv.setLayoutParams(lp);

        parent.addView(tv);
    }

    private void addButton(LinearLayout parent, JSONObject button, boolean isFirst) {
        if( button != null) { 

            String name = "";
            String label = "";

            // If "name" is missing both fields stay empty, and a button with an empty name does
            // nothing when clicked; if only "label" is missing the name is kept and the label is
            // blank.
            try {
                name = button.getString("name");
                label = button.getString("label");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Button bt = addButtonView(parent, label,  isFirst);
            bt.setOnClickListener(new FiDetailButtonHandler(name, button));
        } 
    }

    private void addButton(LinearLayout parent, String name, String label, boolean isFirst) {
        Button bt = addButtonView(parent, label, isFirst);
        bt.setOnClickListener(new FiDetailButtonHandler(name, null));
    }

    private Button addButtonView(LinearLayout parent, CharSequence label, boolean isFirst) {
        Button bt = new Button(this);
        bt.setBackgroundResource(R.drawable.action_button_selector);

        bt.setTextSize(17f);
        bt.setTextColor(0xFFFFFFFF);
        bt.setText(label);

        // The button is 65 pixels tall; the first in a group has a 30-pixel top margin, later ones
        // 15.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 65); 
        lp.topMargin = isFirst ? 30 : 15;
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.bottomMargin = 15;
        bt.setLayoutParams(lp); 
        
        parent.addView(bt);
        return bt;
    }

    public void onAccountStatusChanged() {

        // remove all the existing views
        mFieldContainer.removeAllViews();
        
        // Without a controller the after-web state cannot be set, so the normal detail views are
        // built.
        boolean afterWeb = false;
        if( mController != null ) {
            afterWeb = mController.getIsAfterWeb();
        }
        
        if( !afterWeb ) {
            populateContent();
            boolean isError = false;  

            // Error text is checked after populateContent, so it reflects the freshly loaded DTO.
            if ( !TextUtils.isEmpty(mErrHandler) ) {
                buildErrorUI(mErrHandler);
                isError = true;
            } else if ( mDTO != null && mDTO.isFrozenState() ) {
                buildForzenUI();
                isError = true;
            }

            // The background shows the error look for both the error and the frozen views, and the
            // normal look otherwise.
            View root = findViewById(R.id.root_container);
            if ( root != null ) {
                root.setBackgroundDrawable(getResources().
                        getDrawable(isError ? R.drawable.android_bg_fierror : R.drawable.android_bg_fiok));
            }
        } 
        else {
            if( mController != null ) {
                // The flag is cleared before building, so the after-web views are shown once and
                // the next rebuild returns to the normal detail views.
                mController.clearIsAfterWeb();
            }
            buildAfterWebUI();
        }
    } 

    private class FiDetailButtonHandler implements View.OnClickListener {

        String mName;
        JSONObject mButtonDescr;

        FiDetailButtonHandler(String name, JSONObject buttonDescr) {
            mName = name;
            mButtonDescr = buttonDescr;
        }

        public void onClick(View v) {
            if ( !TextUtils.isEmpty(mName) ) {
                // Both edit and update names open the add-account screen for this login, passing
                // the button name so that screen can tell which was pressed.
                if ( mName.equals("btnErrorEdit") || mName.equals("btnErrorUpdate")) {
                    measureViewEdit.eVar26 = measureViewEdit.prop26 = mDTO.getFiName();
                    MintOmnitureTrackingUtility.track(measureViewEdit);
                    Intent intent = new Intent();
                    intent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ADD_ACCOUNT); 
                    intent.putExtra("referringActivity", "updateAcct");
                    intent.putExtra("fiLoginId", mDTO.getId());
                    intent.putExtra("fiLoginName", mDTO.getFiName());
                    intent.putExtra("buttonName", mName);
                    MintFiDetailActivity.this.startActivity(intent);
                }
                else if (mName.equals("btnErrorIgnore")) {
                    finish();
                }
                else {
                    // Any other name is handed to the controller with its JSON descriptor; the
                    // default edit button never gets here, since its name is matched above.
                    if(mController != null) {
                        mController.handleButtonAction(mName, mButtonDescr);
                    }
                }
            } 
        }
    }
}
