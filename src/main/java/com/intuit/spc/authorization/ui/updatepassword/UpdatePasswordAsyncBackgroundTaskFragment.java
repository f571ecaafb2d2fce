/*
 * Performs the password update as a headless async fragment started by UpdatePasswordFragment.
 * onCreate reads the new password and the flow type from its arguments and calls the authorization
 * client. The step-up flow uses the variant that also takes the existing password; the sign-in
 * flow uses the other one. Testing flags instead feed a made-up result into updatePasswordFailed.
 * On success it sends a sign-in analytics event and continues to step-up or to the contact-info
 * check. On failure it shows an alert whose arguments can tell onClick to restart sign-in.
 */
package com.intuit.spc.authorization.ui.updatepassword;

import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.UpdatePasswordCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.updatepassword.UpdatePasswordAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.updatepassword.UpdatePasswordFlow;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This asynchronous task fragment is responsible for updating the user's password.
 *
 */
public class UpdatePasswordAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements UpdatePasswordCompletionHandler, AlertDialogFragment.OnClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();

        if (authorizationClient.getTestingConfiguration().getShouldFailPasswordUpdate()) {
            // Simulated plain failure: passwordUpdated is left unset here, unlike in the next
            // branch, so the generic error alert is used.
            UpdatePasswordAsyncTask.Result result = new UpdatePasswordAsyncTask.Result();
            result.error = new Exception("Testing Failed Password Update");
            updatePasswordFailed(result);
        } else if(authorizationClient.getTestingConfiguration().getShouldFailTokenExchangeAfterPasswordUpdate()){
            // Simulates a password that was changed but whose follow-up step failed.
            // passwordUpdated=true makes updatePasswordFailed tell the user to sign in again.
            UpdatePasswordAsyncTask.Result result = new UpdatePasswordAsyncTask.Result();
            result.passwordUpdated = true;
            result.error = new Exception("Testing Error");
            updatePasswordFailed(result);
        } else {
            if (CommonUtil.isNotFromAppKillRestore(getArguments()))
                displayProgressDialog(R.string.updating_info);
            // Enum reference comparison: if the flow type argument is missing, getSerializable
            // yields null and the sign-in variant is chosen.
            if (BaseFlowConfiguration.FlowType.STEP_UP == getArguments().getSerializable("ARG_FLOW_TYPE")) {
                authorizationClient.updatePasswordAsync(getArguments().getString("ARG_PASSWORD"), UpdatePasswordFlow.STEP_UP,
                        BaseMFATransaction.ChallengeType.PASSWORD, getArguments().getString("ARG_EXISTING_PASSWORD"), this);
            } else {
                authorizationClient.updatePasswordAsync(getArguments().getString("ARG_PASSWORD"), UpdatePasswordFlow.SIGN_IN, this);
            }
        }
    }

    /**
     * The Alert Dialog button listener. Signs in again if the dialog asked for it.
     */
    @Override
    public void onClick(final AlertDialogFragment alertDialogFragment, final Bundle arguments, int butttonId) {
        // Only dialogs built with ARG_ALERT_SIGN_IN_AGAIN set lead back to sign-in; null arguments
        // or an unset flag do nothing, whichever button was pressed.
        if (arguments != null && arguments.getBoolean("ARG_ALERT_SIGN_IN_AGAIN")) {
            performSignInAgain("Password Update", false);
        }
    }

    /**
     * Re-enables the continue button on the target Update Password fragment.
     * <p/>
     * {@inheritDoc} overridden from {@link AsyncBackgroundTaskFragment}
     */
    @Override
    protected void setButtonsAndLinksEnabled() {
        // Both this fragment and its target must be attached before the cast; the target is set in
        // UpdatePasswordFragment.updatePassword.
        if (CommonUtil.isFragmentNotNullAndAttached(this)) {
            if (isTargetFragmentNotNullAndAttached()) {
                final UpdatePasswordFragment updatePasswordFragment = (UpdatePasswordFragment) getTargetFragment();
                updatePasswordFragment.enableContinueButtonIfNeeded();
            }
        }
    }

    @Override
    public void backButtonClicked(final ImageButton button) {
        // Do nothing.
    }

    @Override
    public void updatePasswordCompleted(final UpdatePasswordAsyncTask.Result updatePasswordAsyncTaskResult) {

        // A result arriving after detach is dropped, because dialogs and fragment transitions
        // would need an attached fragment.
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
            return;
        }
        dismissProgressDialog();
        // A successful password update is reported as a sign_in_success API event on the Sign In
        // screen.
        Map<String, String> analyticsInfo = new HashMap<>();
        analyticsInfo.put("event.screen_id", "Sign In");
        analyticsInfo.put("event.event_category", "api");
        MetricsEventBroadcaster.broadcastEvent("sign_in_success", analyticsInfo, getOfferingId());
        if (BaseFlowConfiguration.FlowType.STEP_UP == getArguments().getSerializable("ARG_FLOW_TYPE")) {
            startStepUpAsyncBackgroundTaskFragment();
        } else {
            // The sign-in flow continues with a copy of the granted scopes and with the phone
            // country list from the arguments.
            startCheckContactInfoStatusAsyncBackgroundTaskFragment(new ArrayList<>(updatePasswordAsyncTaskResult.scopes),
                    getArguments().getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED"));
        }
    }

    @Override
    public void updatePasswordFailed(final UpdatePasswordAsyncTask.Result updatePasswordAsyncTaskResult) {

        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
            return;
        }
        dismissProgressDialog();
        final String errorDialogMessage = updatePasswordAsyncTaskResult.error.getLocalizedMessage();
        final Bundle args = new Bundle();

        // Two kinds of alert. If the password changed despite the error, the user is told to sign
        // in to confirm and the dialog is marked for re-sign-in. Otherwise the error text is shown
        // as the message.
        if(updatePasswordAsyncTaskResult.passwordUpdated) {
            args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.update_password_title_updated);
            args.putInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID", R.string.update_password_sign_in_to_confirm);
            args.putBoolean("ARG_ALERT_SIGN_IN_AGAIN", true);
        } else {
            args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.update_password_error_title);
            args.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", errorDialogMessage);
        }

        // An invalid IAM ticket also marks the dialog for re-sign-in, even when the password was
        // not changed, so onClick restarts sign-in.
        if (updatePasswordAsyncTaskResult.error instanceof IdentityServerException &&
                IdentityServerException.IdentityServerErrorType.INVALID_IAM_TICKET.equals(((IdentityServerException) updatePasswordAsyncTaskResult.error).getIdentityServerErrorType())) {
            args.putBoolean("ARG_ALERT_SIGN_IN_AGAIN", true);
        }

        args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);
        // This fragment is the dialog's listener, so the OK press comes back to onClick with these
        // arguments.
        authorizationClientActivityInteraction.presentAlertDialog(args, this, "UpdatePasswordAsyncBackgroundTaskAlertDialog");
    }
}
