/*
 * Shows one account's name, type and status and lets the user hide it, either from budgets and
 * trends with a switch or from everything with a confirmed button. Each change is launched as an
 * AsyncAction under actionKey with code 100, 101 or 102 while a progress dialog is up.
 * onActionComplete turns a successful response into a refresh and anything else into
 * failedRequest. onPause unregisters from the action queue and dismisses open dialogs, recording
 * which were showing, so that onResume can show them again and onSaveInstanceState can carry them
 * through recreation. drawFragment draws from the account that getData loads and finishes the
 * activity when none was loaded.
 */
package com.lorlemex.core.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.service.AccountService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MLog;
import com.nordeLio.ProcessingDialog;

/**
 * controller for the account detail screen
 */
public class AccountDetailFragment extends MintBaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, AsyncAction.Listener {
    /**
     * Id read from the launching intent. It stays null when the intent has no extras, which
     * getData treats as fatal.
     */
    private Long acctId;
    private AccountDto account;
    /**
     * Progress dialog for the hide-from-all request. Whether it is showing decides, in
     * onRefreshComplete, whether the screen closes.
     */
    private ProcessingDialog hideAccountProgressDialog;
    private AlertDialog alertDialog;
    private View rootView;
    /**
     * Set in onPause when the hide progress dialog was showing, read by onResume and
     * onSaveInstanceState, and cleared by onResume and onRefreshComplete.
     */
    private boolean wasHideAccountProgressDialogShowing = false;
    /**
     * True only while drawFragment sets the switch from code, so onCheckedChanged can tell that
     * event from a user toggle.
     */
    private boolean isCalledFromResume = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initialize my view
        rootView = inflater.inflate(R.layout.mint_account_detail_fragment,
                container, false);

        // A Bundle's getLong returns 0 for an absent key, so extras without accountId give an id
        // of 0 rather than null.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            acctId = extras.getLong("accountId");
        }

        // check for fragment recreation
        if (savedInstanceState != null) {
            // These flags are written by onSaveInstanceState. Each dialog it dismissed is rebuilt
            // and shown again here.
            if (savedInstanceState.getBoolean("alertShown", false))
                showDialog();

            if (savedInstanceState.getBoolean("hideAccountProgressShown", false)) {
                hideAccountProgressDialog = setupProgressDialog(getResources().getString(R.string.mint_hide_all_progress_dialog));
                hideAccountProgressDialog.show();
            }
            if (savedInstanceState.getBoolean("pleaseWaitProgressShown", false)) {
                processingDialog = setupProgressDialog(getResources().getString(R.string.mint_please_wait_progress_dialog));
                processingDialog.show();
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // show again the dialogs that onPause dismissed
        if (hideAccountProgressDialog != null && wasHideAccountProgressDialogShowing) {
            // Only dialogs that onPause dismissed while they were showing are shown again.
            hideAccountProgressDialog.show();
        }
        if (processingDialog != null && wasPleaseWaitProgressDialogShowing) {
            processingDialog.show();
        }
        // Clearing both flags here means they only ever describe the most recent pause.
        wasHideAccountProgressDialogShowing = false;
        wasPleaseWaitProgressDialogShowing = false;

        // receive results of async actions again
        AsyncAction.register(actionKey, this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorlemex.core.base.MintBaseFragment#getData()
     */
    @Override
    public void getData() {
        // Without an id no account can be loaded, so the method logs and finishes the activity.
        // account then stays null, which drawFragment also handles by finishing.
        if (acctId == null) {
        	MLog.e("com.lorlemex.core", "Failed to launch: invalid account id!");
        	getActivity().finish();
        }
        else {
	        // initialize my account model
	        account = AccountDao.getInstance().getAccountById(acctId);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorlemex.core.base.MintBaseFragment#drawFragment()
     */
    @Override
    public void drawFragment() {
        if (account == null) {
            // no account was loaded in getData, so finish the activity
            getActivity().finish();
        } else {
            TextView acctNameView = (TextView) rootView
                    .findViewById(R.id.acct_name);
            acctNameView.setText(account.getAccountName());

            TextView acctTypeView = (TextView) rootView
                    .findViewById(R.id.acct_type);
            // The account type supplies a string resource id through getDisplayId, which is
            // resolved to text here.
            acctTypeView.setText(getString(account.getAccountType()
                    .getDisplayId()));

            TextView acctStatusView = (TextView) rootView
                    .findViewById(R.id.acct_status);
            acctStatusView.setText(getStatusString(account.getStatus()));
            
            Switch toggleHideTrendBudget = (Switch)rootView
            		.findViewById(R.id.hide_from_trends_switch);
            Button hideButton = (Button)rootView.findViewById(R.id.button_hide);
            
            // When supports(33) is false, the switch, its label and the status divider are hidden
            // and no change listener is attached.
            if (App.getDelegate().supports(33)) {
                toggleHideTrendBudget.setOnCheckedChangeListener(this);
                
                // Save Enabled needs to be set to false so that restoring the switch's
                // checked state after the fragment is re-created does not fire an
                // onCheckedChanged event.
                toggleHideTrendBudget.setSaveEnabled(false);
                // Painting the switch from the account's state fires onCheckedChanged as well.
                // isCalledFromResume marks that event as not coming from the user, so no
                // call to the server is made for it. It must be flipped back to false afterwards.
                isCalledFromResume = true;
                // setChecked fires onCheckedChanged only when the state changes. For example, a
                // hidden account on an unchecked switch fires it with true; the flag suppresses
                // the request and resets itself, and the next line resets the flag in case no
                // event fired.
                toggleHideTrendBudget.setChecked(account.isHiddenFromPlanningTrends());
                isCalledFromResume = false;
            } else {
            	TextView hideFromBudgetsAndTrendsText = (TextView)rootView
                		.findViewById(R.id.hide_from_trends_text);
            	View dividerBetweenStatusAndHideFromBudgetsText = rootView
            			.findViewById(R.id.divider_status_and_hide_from_budgets_text);
            	toggleHideTrendBudget.setVisibility(View.GONE);
                hideFromBudgetsAndTrendsText.setVisibility(View.GONE);
                dividerBetweenStatusAndHideFromBudgetsText.setVisibility(View.GONE);
            }
            
            // When supports(34) is false, the hide button and its divider are hidden and get no
            // click listener.
            if (App.getDelegate().supports(34)) {
                hideButton.setOnClickListener(this);
            } else {
            	View dividerBetweenHideFromBudgetsTextAndButton = rootView
            			.findViewById(R.id.divider_hide_from_budget_text_and_button);
            	hideButton.setVisibility(View.GONE);
            	dividerBetweenHideFromBudgetsTextAndButton.setVisibility(View.GONE);
                
            }
        }
    }

    /**
     * get the strings that represent the different account states
     * 
     * @param aStatus
     *            account status id
     * @return The status string.
     */
    public CharSequence getStatusString(int aStatus) {
        CharSequence statusString = null;
        // Maps status 1 to the active label and 3 to the closed label. Any other value, such as 0
        // or 2, gives the unknown label.
        switch (aStatus) {
            case 1:
                statusString = getText(R.string.mint_active_label);
                break;
            case 3:
                statusString = getText(R.string.mint_closed_label);
                break;
            default:
                statusString = getText(R.string.mint_unknown_label);
        }
        return statusString;
    }

    /* OnClickListener */
    @Override
    public void onClick(View v) {
        // Only the hide button opens the confirmation dialog; other clicks are ignored.
        if (v.getId() == R.id.button_hide)
        {
            showDialog();
        }
    }
    
    /* Show the alert dialog */
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.mint_hide_alert_dialog_question)
                .setCancelable(true)
                .setPositiveButton(R.string.mint_hide_option,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Code 100 marks the hide-from-all request. Its progress dialog is
                                // the one onRefreshComplete uses to decide whether to finish the
                                // activity.
                                AsyncAction.launch(actionKey, 100, new HideAccountFromAll());
                                hideAccountProgressDialog = setupProgressDialog(getResources().getString(R.string.mint_hide_all_progress_dialog));
                                hideAccountProgressDialog.show();
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null);
        // Keeping the dialog in a field lets onSaveInstanceState dismiss it and record that it was
        // open.
        alertDialog = builder.create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal, whether by button, by cancel or by onSaveInstanceState, clears
                // the field, so a closed dialog is never saved as open.
                alertDialog = null;
            }
        });
        alertDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the switch launches code 101 to hide from budgets and trends, and unchecking
        // launches 102 to unhide. Both show the please-wait dialog first.
        if (isChecked && buttonView.getId() == R.id.hide_from_trends_switch) {
        	// When the event comes from drawFragment's setChecked, no request is sent and the flag
        	// is reset.
        	if (!isCalledFromResume) {
	        	processingDialog = setupProgressDialog(getResources().getString(R.string.mint_please_wait_progress_dialog));
	            processingDialog.show();
	            AsyncAction.launch(actionKey, 101, new HideAccountFromTrendBudget());
        	} else {
        		isCalledFromResume = false;
        	}
        } else if (!isChecked && buttonView.getId() == R.id.hide_from_trends_switch){
        	if (!isCalledFromResume) {
	        	processingDialog = setupProgressDialog(getResources().getString(R.string.mint_please_wait_progress_dialog));
	            processingDialog.show();
	            AsyncAction.launch(actionKey, 102, new UnHideAccount());
        	} else {
        		isCalledFromResume = false;
        	}
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // check for dialogs
        if (alertDialog != null && alertDialog.isShowing()) {
            // The alert is closed here and rebuilt in onCreateView from the saved flag.
            alertDialog.dismiss();
            outState.putBoolean("alertShown", true);
        } else {
            outState.putBoolean("alertShown", false);
        }
        
        // The progress flags are the ones onPause set, so a dialog already dismissed there is
        // still saved as shown.
        if (hideAccountProgressDialog != null && wasHideAccountProgressDialogShowing) {
            if (hideAccountProgressDialog.isShowing()) hideAccountProgressDialog.dismiss();
            outState.putBoolean("hideAccountProgressShown", true);
        } else {
            outState.putBoolean("hideAccountProgressShown", false);
        }

        if (processingDialog != null && wasPleaseWaitProgressDialogShowing) {
            if (processingDialog.isShowing()) processingDialog.dismiss();
            outState.putBoolean("pleaseWaitProgressShown", true);
        } else {
            outState.putBoolean("pleaseWaitProgressShown", false);
        }
     }


    @Override
    public void onPause() {
       super.onPause();

        // stop processing the async queue
        AsyncAction.unregister(actionKey, this);

        // Each dialog dismissed here is remembered, so onResume can show it again and
        // onSaveInstanceState can save it.
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
            wasPleaseWaitProgressDialogShowing = true;
        }
        if (hideAccountProgressDialog != null
                && hideAccountProgressDialog.isShowing()) {
            hideAccountProgressDialog.dismiss();
            wasHideAccountProgressDialogShowing = true;
        }
    }
    
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();

        // This dialog is shown only for a hide-from-all request. If it is still up when the
        // refresh completes, the screen closes.
        if (hideAccountProgressDialog != null
                && hideAccountProgressDialog.isShowing()) {
            hideAccountProgressDialog.dismiss();
            wasHideAccountProgressDialogShowing = false;
            getActivity().finish();
        }
        
        // A switch request only dismisses its dialog, and the screen stays open.
        if (processingDialog != null
                && processingDialog.isShowing()) {
            wasPleaseWaitProgressDialogShowing = false;
            processingDialog.dismiss();
        }
        
        // Clears the switch guard so the next toggle is treated as a user change.
        isCalledFromResume = false;
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int actionCode, ResponseDto response) {
        // A null response, or any status other than ACCT_UPDATE_SUCCESS, goes to failedRequest. On
        // success a refresh starts, and the progress dialog stays up until onRefreshComplete
        // dismisses it.
        if (response == null)  {
            failedRequest();
        } 
        else {
            if (response.getStatus() == MintResponseStatus.ACCT_UPDATE_SUCCESS) {
                MintUtils.initiateRefresh();
            } else {
                failedRequest();
            }
        }
    }

    @Override
    public void failedRequest()  {

        if (hideAccountProgressDialog != null
                && hideAccountProgressDialog.isShowing()) {
            hideAccountProgressDialog.dismiss();
        }
        if (processingDialog != null
                && processingDialog.isShowing()) {
            processingDialog.dismiss();
        }
        // The error alert cannot be cancelled by the back key or an outside touch; only its OK
        // button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Server unavailable. Please try again later.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        builder.show();

        // Redrawing sets the switch back to the account's stored hidden state under the
        // isCalledFromResume guard. For example, a failed hide after checking the switch unchecks
        // it again without sending an unhide request.
        drawFragment();
    }

    /**
     * Returns the fixed name account_detail for this screen.
     */
    public String getOmnitureName() {
        return "account_detail";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lorlemex.core.base.MintBaseFragment#isActive()
     */
    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * Code 100 action. It hides the account from everything, then calls showProgressSpinner(false)
     * before returning the response.
     */
    class HideAccountFromAll implements AsyncAction.Action {
        @Override
        public ResponseDto run() {
            ResponseDto response = AccountService.hideAccount("hideFromAll", account);
            showProgressSpinner(false);
            return response;
        }
    }

    /**
     * Code 101 action, launched when the user checks the switch.
     */
    class HideAccountFromTrendBudget implements AsyncAction.Action {
        @Override
        public ResponseDto run() {
            return AccountService.hideAccount("hideFromBudgetAndTrends", account);
        }
    }

    /**
     * Code 102 action, launched when the user unchecks the switch.
     */
    class UnHideAccount implements AsyncAction.Action {
        @Override
        public ResponseDto run() {
            return AccountService.hideAccount("unhide", account);
        }
    }
}
