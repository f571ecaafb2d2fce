package com.intuit.spc.authorization.ui.phoneverification;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.ConfirmationVerificationHandler;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.phoneverification.ConfirmationVerification.ConfirmationVerificationAsyncTask;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.mfa.confirmationcodeentry.ConfirmationCodeEntryFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This headless fragment extends the base {@link AsyncBackgroundTaskFragment}
 * class by adding the task specific logic required for verifying the confirmation code
 * entered by the user and continuing the current flow on success.
 *
 */

public class ConfirmationVerificationAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment
        implements ConfirmationVerificationHandler {

    /**
     * SMS stays the default when onCreate skips reading arguments after an app-kill restore.
     */
    private BaseMFATransaction.ChallengeType challengeType = BaseMFATransaction.ChallengeType.SMS;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Check for app re-instantiation to avoid duplicate task fragment tasks.
        if (CommonUtil.isNotFromAppKillRestore(getArguments())) {

            // Capture the challenge type for later use by this instance and display progress in the
            // confirmation code entry dialog.
            challengeType = (BaseMFATransaction.ChallengeType) getArguments()
                    .getSerializable("ARG_CHALLENGE_TYPE");
            // The fragment manager can be null if this fragment is not attached; the progress
            // update is then skipped.
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                // The entry fragment is found by its class name used as tag.
                ConfirmationCodeEntryFragment confirmationCodeEntryFragment =
                        (ConfirmationCodeEntryFragment) fragmentManager
                                .findFragmentByTag(ConfirmationCodeEntryFragment.class.getName());
                confirmationCodeEntryFragment.
                        displayCodeEntryProgress(ConfirmationCodeEntryFragment.CodeEntryStatus.VERIFYING);
            }
            // Start confirmation code verification process...
            authorizationClientActivityInteraction.getDefaultAuthorizationClient()
                    .confirmationVerificationAsync(getArguments().getString("ARG_CONFIRMATION_CODE"),
                            challengeType, this, getArguments().getBoolean("ARG_IS_AUTOFILL",false));
        }

    }

    /**
     * The result can arrive after this fragment has been detached; in that case it is dropped
     * without any UI change or metrics.
     */
    @Override
    public void confirmationVerificationCompleted(ConfirmationVerificationAsyncTask.Result result) {

        // Make sure this task fragment is still attached before proceeding.
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) return;

        // Look up the confirmation code entry fragment...
        ConfirmationCodeEntryFragment confirmationCodeEntryFragment = null;
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            confirmationCodeEntryFragment =
                    (ConfirmationCodeEntryFragment) fragmentManager.findFragmentByTag(ConfirmationCodeEntryFragment.class.getName());
        }

        // Capture the result of the confirmation verification process and broadcast an
        // appropriate metrics event representing the result.
        Map<String, Object> extraAttributes = new HashMap<>();
        // The screen id is fixed to the SMS entry screen whatever challengeType holds.
        final String currentScreenId = "SMS OTP Entry";
        extraAttributes.put("event.screen_id", currentScreenId);
        extraAttributes.put("event.properties.auto_filled", result.autoFilled);
        // Only the WELCOME_BACK and SIGN_UP branches set a name. Other flow types leave it null,
        // and it is broadcast that way.
        String applicationEventName = null;
        if (result.error != null) {

            // If this was the completion of a phone update process, set the event that we should
            // should trigger...
            if (BaseFlowConfiguration.FlowType.WELCOME_BACK == getArguments().getSerializable("ARG_FLOW_TYPE")) {
                applicationEventName = "phone_verification_failure_at_update";

                // If this was the completion of a phone sign up process, set the event that we
                // should trigger...
            } else if (BaseFlowConfiguration.FlowType.SIGN_UP == getArguments().getSerializable("ARG_FLOW_TYPE")) {
                applicationEventName = "phone_verification_failure_at_sign_up";
            }
            // The error code stays empty unless the error is an AuthorizationServerException. The
            // builders themselves go into the Object map.
            StringBuilder errorCode = new StringBuilder();
            StringBuilder errorDescription = new StringBuilder();
            if (result.error instanceof AuthorizationServerException) {
                errorCode.append(((AuthorizationServerException) result.error).getServerErrorReason());
                errorDescription.append(result.error.getMessage());
            } else  {
                errorDescription.append(result.error.getMessage());
            }
            extraAttributes.put("event.event_category", "error");
            // The error domain is this class's package,
            // "com.intuit.spc.authorization.ui.phoneverification".
            extraAttributes.put("event.properties.error_domain", getClass().getPackage().getName());
            extraAttributes.put("event.properties.error_code", errorCode);
            extraAttributes.put("event.properties.error_description", errorDescription);
            // Update the confirmation code entry dialog to show code entry failure...
            if(confirmationCodeEntryFragment != null) {
                confirmationCodeEntryFragment.
                        displayCodeEntryProgress(ConfirmationCodeEntryFragment.CodeEntryStatus.FAILED);
            }
            // Set the alert dialog's title...

            Bundle dialogArguments = new Bundle();
            // Both a message string and a message resource ID are supplied, and the resource ID
            // may be replaced below.
            dialogArguments.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.mfa_confirmation_code_entry_failure_dialog_title_text);

            // Set the alert dialog's default message string value (use
            // the error's message)...
            dialogArguments.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", result.error.getMessage());

            // Set the alert dialog's default message resource ID value
            // (replaced below for specific errors)...
            dialogArguments.putInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID", R.string.mfa_confirmation_code_entry_failure_dialog_message_text);

            // if the error is IdentityServerResponse Exception
            if (result.error instanceof IdentityServerException) {
                IdentityServerException ex = ((IdentityServerException) result.error);
                // The SMS-specific message is used only for INVALID_CONFIRMATION_ID on an SMS
                // challenge. All other errors keep the generic resource.
                if (IdentityServerException.IdentityServerErrorType.INVALID_CONFIRMATION_ID.equals(ex.getIdentityServerErrorType()) &&
                        BaseMFATransaction.ChallengeType.SMS.equals(challengeType)) {
                    dialogArguments.putInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID", R.string.SMS_confirmation_code_entry_failure_dialog_message_text);
                }
            }

            dialogArguments.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);
            authorizationClientActivityInteraction.presentAlertDialog(dialogArguments, null,
                    "ConfirmationCodeEntryAsyncBackgroundTaskAlertDialog");
        } else {
            if(confirmationCodeEntryFragment != null) {
                confirmationCodeEntryFragment.
                        displayCodeEntryProgress(ConfirmationCodeEntryFragment.CodeEntryStatus.COMPLETE);
            }

            // On success the flow type is read once and chooses among update, sign-up and step-up
            // handling. An unrecognized type only marks the entry as complete.
            BaseFlowConfiguration.FlowType flowType =
                    (BaseFlowConfiguration.FlowType) getArguments().getSerializable("ARG_FLOW_TYPE");

            // If this is the end of a phone update process, start the
            // "Proceed to signed in" process (to discard sign-up) and then start
            // the signed in UI...
            if (BaseFlowConfiguration.FlowType.WELCOME_BACK == flowType) {

                applicationEventName = "phone_verification_success_at_update";

                // Start the "Proceed to signed in" process...
                CommonUtil.proceedToSignedIn(getArguments().
                        getString("ARG_USERNAME"), getArguments().
                        getStringArrayList("ARG_SCOPES"), authorizationClientActivityInteraction, this);

                // If this was the completion of a phone sign up process, set the event that we
                // should trigger...
            } else if (BaseFlowConfiguration.FlowType.SIGN_UP == flowType) {

                applicationEventName = "phone_verification_success_at_sign_up";

                // If this was the end of a sign up flow, broadcast an SPC local
                // broadcast to notify the app, then set the activityShouldFinish
                // flag so that a result can be returned...
                Intent broadcast = new Intent("ACTION_ON_SIGN_UP_SUCCESS");

                // Add supporting information, if available so that the client
                // can use it...
                broadcast.putExtra("KEY_USERNAME", getArguments()
                        .getString("ARG_USERNAME"));
                // The info object is passed through as stored, and it may be null if the argument
                // is absent.
                broadcast.putExtra("KEY_INFO_OBJECT",
                        getArguments()
                                .getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT"));
                // Scopes are copied into a new list and added only when the argument is present.
                if (getArguments().getStringArrayList("ARG_SCOPES") != null) {
                    broadcast.putExtra("KEY_SCOPES", new ArrayList<>(
                            getArguments().getStringArrayList("ARG_SCOPES")));
                }

                // Broadcast the local broadcast event for it's client
                authorizationClientActivityInteraction.sendLocalBroadcast(broadcast);

                // Tell the client interaction that the activity should finish
                // (start the finish of this get authorization activity)...
                authorizationClientActivityInteraction
                        .activityShouldFinish(ConfirmationVerificationAsyncBackgroundTaskFragment.this);

                // If this was the completion of a login/preAuth process with step up required,
                // launch async task fragment to perform Step Up handshake...
            } else if (BaseFlowConfiguration.FlowType.STEP_UP == flowType) {

                // Start the Step-Up sub-flow.
                startStepUpAsyncBackgroundTaskFragment();
            }

        }
        // Call the metrics
        MetricsEventBroadcaster.broadcastEvent(applicationEventName, extraAttributes, getOfferingId());

    }

    /**
     * This fragment has no UI of its own, so there is nothing to re-enable.
     */
    @Override
    protected void setButtonsAndLinksEnabled() {
        // NOOP - This type of task fragment has no buttons or links
        // to enable...
    }

    /**
     * The back press is handled by the visible fragments, not by this headless one.
     */
    @Override
    public void backButtonClicked(ImageButton backButton){
       // NOOP - This type of task fragment has no back button to handle...
    }
}
