package com.intuit.spc.authorization.ui.stepup.password;

import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.VerifySignInChallengeCodeCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.verifysigninchallengecode.VerifySignInChallengeCodeAsyncTask;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The type Password input async background task fragment.
 * Validates the entered password and continues the step-up flow
 */
public class PasswordInputAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment
        implements VerifySignInChallengeCodeCompletionHandler, AlertDialogFragment.OnClickListener {

    private static final String ARG_PASSWORD = "ARG_PASSWORD";

    /**
     * Tag for the error alert dialog; every instance gets the same value.
     */
    private final String PASSWORD_INPUT_TAG;

    private String password;

    /**
     * Constructor.
     */
    public PasswordInputAsyncBackgroundTaskFragment() {
        super();
        PASSWORD_INPUT_TAG = "PasswordInputAsyncBackgroundTaskFragment";
    }

    /**
     * This task fragment has no buttons or links of its own.
     */
    @Override
    protected void setButtonsAndLinksEnabled() {
        //nothing to do
    }

    /**
     * Creates PasswordInputAsyncBackgroundTaskFragment instance.
     *
     * @param inPassword password entered by user
     * @return the password input async background task fragment instance
     */
    public static PasswordInputAsyncBackgroundTaskFragment newInstance(String inPassword) {
        Bundle argumentsBundle = new Bundle();
        argumentsBundle.putString(ARG_PASSWORD, inPassword);
        // Always flagged as not coming from an app-kill restore, so a freshly created task shows
        // the progress dialog in onCreate.
        argumentsBundle.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", true);
        PasswordInputAsyncBackgroundTaskFragment asyncTaskFragment = new PasswordInputAsyncBackgroundTaskFragment();
        asyncTaskFragment.setArguments(argumentsBundle);

        return asyncTaskFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(ARG_PASSWORD, password);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The progress dialog is shown only when the arguments carry the not-from-app-kill flag.
        if (CommonUtil.isNotFromAppKillRestore(getArguments())) {
            displayProgressDialog(R.string.updating_info);
        }

        //read restored data
        Bundle argumentsBundle = getArguments();
        this.password = argumentsBundle.getString(ARG_PASSWORD);

        // This fragment is passed as the completion handler, so the outcome arrives in
        // verifySignInChallengeCodePassed or verifySignInChallengeCodeFailed.
        this.authorizationClientActivityInteraction.getDefaultAuthorizationClient().
                verifySignInChallengeCodeAsync(
                        this.password,
                        BaseMFATransaction.ChallengeType.PASSWORD,
                        this,
                        false,
                        false,
                        false);

    }

    //=====================================================================================
    // ############# Handle Response #############
    //=====================================================================================
    
    /**
     * <P>Indicates the challenge code verification succeeded.  This method is called
     * when the call to {@code verifySignInChallengeCodeAsync} completes successfully.</P>
     *
     * @param result An VerifySignInChallengeCodeAsyncTask.Result object which contains
     *               information about the response
     */
    @Override
    public void verifySignInChallengeCodePassed(VerifySignInChallengeCodeAsyncTask.Result result) {
        //make sure fragment attached
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
            // The callback can arrive after detach; in that case nothing, including the dialog, is
            // touched.
            return;
        }

        //remove progress dialog
        dismissProgressDialog();

        //send passed event
        sendAnalyticsSuccessEvent();

        // If the server demands a password update, the forced update flow takes over with the
        // password just verified; otherwise the step-up flow moves on.
        if (result.updatePasswordRequired) {
            startForcedUpdatePassword(getArguments().getStringArrayList("ARG_SCOPES"), BaseFlowConfiguration.FlowType.STEP_UP, password);
        } else {
            //move to next step
            startStepUpAsyncBackgroundTaskFragment();
        }
    }

    /**
     * Builds the success analytics event data; it is not broadcast.
     */
    private void sendAnalyticsSuccessEvent() {
        Map<String, String> event = new HashMap<>();
        event.put("event.event_category", "api");
    }

    /**
     * <P>Indicates the challenge code verification failed.  This method is called
     * when the call to {@code verifySignInChallengeCodeAsync} fails.</P>
     *
     * @param result An VerifySignInChallengeCodeAsyncTask.Result object which contains
     *               information about the response
     */
    @Override
    public void verifySignInChallengeCodeFailed(VerifySignInChallengeCodeAsyncTask.Result result) {
        //make sure fragment attached
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
            return;
        }

        // Remove progress dialog.
        dismissProgressDialog();

        // The message is resolved once, so the analytics event and the dialog always show the same
        // text.
        String errorMessage = getErrorMessage(result);
        sendAnalyticsFailureEvent(errorMessage);
        presentErrorAlertDialog(result, errorMessage);

        // Re-enable continue action on the target fragment.
        //make sure fragment attached
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
            return;
        }

        // The target must be a PasswordInputFragment, or the cast throws ClassCastException.
        // Re-enabling its button lets the user retry after the failure.
        if (isTargetFragmentNotNullAndAttached()) {
            ((PasswordInputFragment)getTargetFragment()).enableContinueButtonIfNeeded();
        }
    }

    /**
     * Presents error alert dialog
     *
     * @param result part of the verifySignInChallengeCodeFailed() callback
     * @param errorMessage api response error message
     *
     */
    private void presentErrorAlertDialog(VerifySignInChallengeCodeAsyncTask.Result result, String errorMessage) {
        Bundle alertDialogParameters = new Bundle();
        //populate alertDialogParameters
        if (result.challengeCodePassed) {
            alertDialogParameters.putInt(
                    "ARG_ALERT_DIALOG_TITLE_RES_ID",
                    R.string.sorry_unexpected_error_occurred);
        } else if ((result.error instanceof IdentityServerException) ||
                (result.error instanceof AuthorizationServerException)) {
            alertDialogParameters.putInt(
                    "ARG_ALERT_DIALOG_TITLE_RES_ID",
                    R.string.step_up_error_password_message);
        } else {
            // Any other error, including a null one, gets the generic MFA title.
            alertDialogParameters.putInt(
                    "ARG_ALERT_DIALOG_TITLE_RES_ID",
                    R.string.mfa_error_alert_dialog_title);
        }

        alertDialogParameters.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", errorMessage);
        alertDialogParameters.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);

        this.authorizationClientActivityInteraction.
                presentAlertDialog(alertDialogParameters, this, PASSWORD_INPUT_TAG);
    }

    /**
     * Gets error message from the payload.
     *
     * @param result part of the verifySignInChallengeCodeFailed() callback
     * @return the error message
     */
    private String getErrorMessage(VerifySignInChallengeCodeAsyncTask.Result result) {
        String errorMessage = null;

        // A null error, a null message and an empty message all fall back to default_error.
        if ((result.error != null)
                && (result.error.getMessage() != null)
                && (!result.error.getMessage().isEmpty())) {
            errorMessage = result.error.getMessage();
        } else {
            errorMessage = getString(R.string.default_error);
        }

        return errorMessage;
    }

    /**
     * Sends analytics event on failure
     *
     * @param errorMessage api response error message
     */
    private void sendAnalyticsFailureEvent(String errorMessage) {
        Map<String, String> failureEvent = new HashMap<>();
        failureEvent.put("event.event_category", "error");
        failureEvent.put("event.screen_id","");
        // The domain is this class's package name, for example
        // "com.intuit.spc.authorization.ui.stepup.password".
        failureEvent.put("event.properties.error_domain", getClass().getPackage().getName());
        failureEvent.put("event.properties.error_description", errorMessage);
        MetricsEventBroadcaster.broadcastEvent(
                "mfa_sign_in_failure",
                failureEvent,
                getOfferingId());
    }

    //=====================================================================================
    // ############# End Handle Response #############
    //=====================================================================================

    //=====================================================================================
    // ############# AlertDialogFragment.OnClickListener Methods #############
    //=====================================================================================

    /**
     * <P>The alert dialog PositiveButton was clicked, or the NegativeButton was
     * clicked and there was no CancelButton specified.</P>
     *
     * @param alertDialogFragment The fragment which displayed the alert dialog
     * @param parameters          Bundle passed into the alert dialog on creation
     * @param alertDialogTag      The tag assigned to the alert dialog
     */
    @Override
    public void onClick(AlertDialogFragment alertDialogFragment, Bundle parameters, int alertDialogTag) {
        //nothing to do
    }

    @Override
    public void backButtonClicked(ImageButton button) {
        //nothing to do
    }

    //=====================================================================================
    // ############# End AlertDialogFragment.OnClickListener Methods #############
}
