/*
 * Sends the answered question set to the default authorization client for verification and routes
 * the outcome. onCreate shows a progress dialog and starts verifyIdentityProofingAnswersAsync with
 * the set and the ARG_UPDATE_PASSWORD_REQUIRED flag. On a pass, it broadcasts a success metric and
 * starts either a forced password update or the contact-info status check, both using the scopes
 * in its arguments. On a failure, it broadcasts a failure metric and shows an alert whose button
 * taps come back to onClick, which restarts sign-in and may also open the sign-in help page.
 */
package com.intuit.spc.authorization.ui.mfa.outofwalletquestions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.VerifyIdentityProofingAnswersCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.verifyidentityproofinganswers.VerifyIdentityProofingAnswersAsyncTask;
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class OutOfWalletQuestionsAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements VerifyIdentityProofingAnswersCompletionHandler, AlertDialogFragment.OnClickListener {


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As with the question request, verification starts only when
        // CommonUtil.isNotFromAppKillRestore accepts the arguments.
        if (CommonUtil.isNotFromAppKillRestore(getArguments())) {
            displayProgressDialog(R.string.mfa_progress_dialog_message);
            final IdentityProofingQuestionAnswerSet answerSet = (IdentityProofingQuestionAnswerSet) getArguments().getSerializable("ARG_IDENTITY_QUESTION_SET");
            // A missing ARG_UPDATE_PASSWORD_REQUIRED is passed as false.
            authorizationClientActivityInteraction.getDefaultAuthorizationClient().verifyIdentityProofingAnswersAsync(answerSet, this, getArguments().getBoolean("ARG_UPDATE_PASSWORD_REQUIRED",false));
        }
    }

    /**
     * Back presses are ignored and there are no buttons to re-enable while verification runs.
     */
    @Override
    public void backButtonClicked(final ImageButton buttonImageButton) {

    }

    @Override
    protected void setButtonsAndLinksEnabled() {

    }

    @Override
    public void verifyIdentityProofingAnswersPassed(final VerifyIdentityProofingAnswersAsyncTask.Result result) {
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) { return; }

        dismissProgressDialog();
        Map<String, String> dimensionValueMap = new HashMap<>();
        dimensionValueMap.put("event.event_category", "api");
        dimensionValueMap.put("event.screen_id", "Identity Proofing Profile");
        MetricsEventBroadcaster.broadcastEvent("mfa_sign_in_success", dimensionValueMap,getOfferingId());

        // The server result decides the next step: a forced password change for the sign-in flow,
        // or the contact-info status check with the provided phone country list.
        if (result.updatePasswordRequired) {
            startForcedUpdatePassword(getArguments().getStringArrayList("ARG_SCOPES"), BaseFlowConfiguration.FlowType.SIGN_IN);
        } else {
            startCheckContactInfoStatusAsyncBackgroundTaskFragment(getArguments().getStringArrayList("ARG_SCOPES"), getArguments().getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED"));
        }
    }

    @Override
    public void verifyIdentityProofingAnswersFailed(final VerifyIdentityProofingAnswersAsyncTask.Result result) {
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) { return; }

        dismissProgressDialog();
        // Both builders stay empty unless the error is an AuthorizationServerException, in which
        // case the metric reports an empty code and description.
        StringBuilder errorReason =new StringBuilder();
        StringBuilder errorMessage = new StringBuilder();

        if (result.error instanceof AuthorizationServerException) {
            final AuthorizationServerException authorizationServerException = (AuthorizationServerException) result.error;
            errorReason.append(authorizationServerException.getServerErrorReason());
            errorMessage.append(result.error.getMessage());
        }

        Map dimensionValueMap = new HashMap<>();
        dimensionValueMap.put("event.event_category", "error");
        dimensionValueMap.put("event.screen_id", "Identity Proofing Profile");
        dimensionValueMap.put("event.properties.error_domain", getClass().getPackage().getName());
        dimensionValueMap.put("event.properties.error_code", errorReason  );
        dimensionValueMap.put("event.properties.error_description", errorMessage);
        MetricsEventBroadcaster.broadcastEvent("mfa_sign_in_failure", dimensionValueMap,getOfferingId());

        final Bundle args = new Bundle();

        String alertDialogMessage;

        // Identity server failures get a fixed localized message and two buttons; the negative
        // label id set here is what onClick looks for.
        if (result.error instanceof IdentityServerException) {
            args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.mfa_identity_proofing_failure_dialog_title_text);
            alertDialogMessage = getActivity().getApplicationContext().getString(R.string.mfa_identity_proofing_failure_dialog_message_text);
            args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.mfa_identity_proofing_failure_dialog_dismiss_button_text);
            args.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.mfa_identity_proofing_failure_dialog_alternate_button_text);

        } else {
            // Other failures show the exception message with a single OK button.
            args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.mfa_error_alert_dialog_title);
            alertDialogMessage = result.error.getMessage();
            args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);
        }

        // Every message gets the localized sign-in-again text appended after a space.
        args.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE",
                alertDialogMessage + " " + getActivity().getApplicationContext().getString(R.string.generic_sign_in_again));

        // Passing this fragment as the listener routes button taps to onClick below.
        authorizationClientActivityInteraction.presentAlertDialog(args, OutOfWalletQuestionsAsyncBackgroundTaskFragment.this, "OutOfWalletQuestionsAsyncBackgroundTaskAlertDialog");
    }

    @Override
    public void onClick(final AlertDialogFragment alertDialogFragment, final Bundle buttonClickData, final int whichButton) {
        // Sign-in restarts for any button; the help page is opened only in addition.
        performSignInAgain("OOW Answers Verification Failure", false);
        if( whichButton == Dialog.BUTTON_NEGATIVE) {
            // The help page opens only when the negative button was tapped and buttonClickData
            // holds the alternate-button label id, which the failure handler sets only for
            // IdentityServerException.
            if (buttonClickData.getInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID") == R.string.mfa_identity_proofing_failure_dialog_alternate_button_text) {
                launchSupportView();
            }
        }
    }


    /**
     * Any exception while building or starting the browser intent, such as no activity able to
     * handle ACTION_VIEW, is logged instead of thrown.
     */
    private void launchSupportView() {
        try {
            Uri uri=Uri.parse(authorizationClientActivityInteraction.getDefaultAuthorizationClient().getConfigurationUtil().getSignInHelpUrl(getOfferingId()));
            final Intent signInHelpIntent = new Intent(Intent.ACTION_VIEW, uri);
            final Activity currentActivity = getActivity();
            currentActivity.startActivity(signInHelpIntent);
        } catch (Exception e) {
            Logger.getInstance().log(e);
        }
    }

}
