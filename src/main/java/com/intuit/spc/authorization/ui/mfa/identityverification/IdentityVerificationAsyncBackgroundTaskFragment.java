/*
 * Shows a progress dialog, asks the default authorization client for identity proofing questions
 * built from the IdentityFormData in its arguments, and handles whichever of three completion
 * callbacks the client invokes. When questions come back, the set is added to this fragment's own
 * argument bundle and an OutOfWalletQuestionFragment is pushed with that bundle. When there are
 * none, the fragment pops itself. On failure it broadcasts an error metric and presents an alert.
 * Each callback first returns if this fragment is no longer attached, so a late result never
 * touches the dialog or the back stack.
 */
package com.intuit.spc.authorization.ui.mfa.identityverification;

import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.RequestIdentityProofingQuestionsCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.mfa.data.IdentityFormData;
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.mfa.outofwalletquestions.OutOfWalletQuestionFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class IdentityVerificationAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements RequestIdentityProofingQuestionsCompletionHandler {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request starts only when CommonUtil.isNotFromAppKillRestore accepts the arguments;
        // otherwise onCreate neither shows the dialog nor sends anything.
        if (CommonUtil.isNotFromAppKillRestore(getArguments())) {
            displayProgressDialog(R.string.mfa_progress_dialog_message);
            final IdentityFormData  identityFormData = (IdentityFormData)getArguments().getSerializable("ARG_IDENTITY_FORM_DATA");
            // Passing this fragment as the completion handler means the outcome arrives in exactly
            // one of the requestIdentityProofingQuestions callbacks below.
            authorizationClientActivityInteraction.getDefaultAuthorizationClient().requestIdentityProofingQuestionsAsync(identityFormData, this);
        }
    }

    @Override
    protected void setButtonsAndLinksEnabled() {
        // The cast below requires the target fragment to be an IdentityVerificationFormFragment;
        // both attachment checks skip the call when either fragment is gone.
        if (!CommonUtil.isFragmentNotNullAndAttached(this) || !isTargetFragmentNotNullAndAttached()) { return; }

        ((IdentityVerificationFormFragment) getTargetFragment()).setButtonEnabled();
    }

    /**
     * Back presses are ignored while the request is running.
     */
    @Override
    public void backButtonClicked(final ImageButton buttonImageButton) {

    }

    @Override
    public void requestIdentityProofingQuestionsCompleted(IdentityProofingQuestionAnswerSet identityProofingQuestionAnswerSet) {
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) { return; }

        dismissProgressDialog();
        // The original arguments bundle is reused, so the new fragment gets the form data plus the
        // question set under ARG_IDENTITY_QUESTION_SET, which OutOfWalletQuestionFragment reads
        // when it has no saved state.
        final Bundle args=getArguments();
        args.putSerializable("ARG_IDENTITY_QUESTION_SET", identityProofingQuestionAnswerSet);
        final OutOfWalletQuestionFragment outOfWalletQuestionFragment = new OutOfWalletQuestionFragment();
        outOfWalletQuestionFragment.setArguments(args);
        authorizationClientActivityInteraction.pushFragmentOntoStack(outOfWalletQuestionFragment, true);
    }

    @Override
    public void requestIdentityProofingQuestionsReturnedNoQuestions() {
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) { return; }

        dismissProgressDialog();
        CommonUtil.safePopBackStack(getFragmentManager()); //pop this off so it doesn't exist on the stack
    }

    @Override
    public void requestIdentityProofingQuestionsFailed(Exception e) {
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) { return; }

        dismissProgressDialog();

        int alertTitle;
        String alertMessage;

        // Identity server failures get their own title; both branches take the message from the
        // exception.
        if (e instanceof IdentityServerException) {
            alertTitle = R.string.mfa_request_identity_proofing_failure_dialog_title_text;
            alertMessage = e.getMessage();

        } else {
            alertTitle = R.string.mfa_error_alert_dialog_title;
            alertMessage = e.getMessage();
        }

        // -1 stays as the reported error code unless the exception carries an HTTP status. For
        // example, an IOException is logged with error_code -1, while an
        // AuthorizationServerException with status 401 is logged with 401.
        int errorReason = -1;

        if (e instanceof AuthorizationServerException) {
            AuthorizationServerException authorizationServerException = (AuthorizationServerException) e;
            errorReason = authorizationServerException.getHttpStatusCode();
        }

        Map dimensionValueMap = new HashMap<>();
        dimensionValueMap.put("event.event_category", "error");
        dimensionValueMap.put("event.screen_id", "Identity Proofing Profile");
        dimensionValueMap.put("event.properties.error_domain", getClass().getPackage().getName());
        dimensionValueMap.put("event.properties.error_code", errorReason  );
        dimensionValueMap.put("event.properties.error_description", alertMessage);


        MetricsEventBroadcaster.broadcastEvent("identity_proofing_profile_verify_failure", dimensionValueMap,getOfferingId());
        Bundle args = new Bundle();

        args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", alertTitle);
        args.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", alertMessage);
        args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);

        // No click listener is passed, so dismissing this alert does not call back into this
        // fragment.
        authorizationClientActivityInteraction.presentAlertDialog(args, null, "IdentityVerificationAsyncBackgroundTaskAlertDialog");

    }
}
