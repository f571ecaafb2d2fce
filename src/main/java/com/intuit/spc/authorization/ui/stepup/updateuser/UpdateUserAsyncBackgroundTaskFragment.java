/*
 * Runs the step-up user update as a headless async fragment. onCreate reads the serialized
 * UpdateUserDataObject from its arguments, shows a progress dialog only on a fresh start, and asks
 * the authorization client to update email, username, phone number and password, with this
 * fragment as the handler. updateUserAsyncCompleted then does one of three things. On an error it
 * shows an alert and re-enables the continue button of the target CollectUserInfoFragment.
 * Otherwise it moves to sending an SMS confirmation code when phone verification is required, or
 * straight to the step-up fragment. A testing flag skips the server call and reports a failure
 * directly.
 */
package com.intuit.spc.authorization.ui.stepup.updateuser;

import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.MfaOption;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.updateuser.UpdateUserAsyncTaskHandler;
import com.intuit.spc.authorization.mfa.data.ConfirmationType;
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.ui.stepup.collectuserinfo.CollectUserInfoFragment;
import com.intuit.spc.authorization.util.CommonUtil;

/**
 * This asynchronous task fragment is responsible for updating a user during Step Up.
 */
public class UpdateUserAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements UpdateUserAsyncTaskHandler, AlertDialogFragment.OnClickListener {

    /**
     * Bundle key used both by newInstance and by onSaveInstanceState for the update data; onCreate
     * reads it back from the arguments.
     */
    private static final String ARG_UPDATE_USER_DATA_OBJECT = "ARG_UPDATE_USER_DATA_OBJECT";

    /**
     * Set in onCreate and read again when the update completes, to decide on phone verification
     * and to fill in the SMS confirmation step.
     */
    private UpdateUserDataObject updateUserDataObject;

    /**
     * Packs the data into arguments so Android can recreate the fragment; passing
     * notFromAppKillRestore as false later keeps onCreate from showing the progress dialog.
     */
    public static UpdateUserAsyncBackgroundTaskFragment newInstance(UpdateUserDataObject updateUserDataObject, boolean notFromAppKillRestore) {
        final Bundle args = new Bundle();
        args.putSerializable(ARG_UPDATE_USER_DATA_OBJECT, updateUserDataObject);
        args.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", notFromAppKillRestore);
        final UpdateUserAsyncBackgroundTaskFragment fragment = new UpdateUserAsyncBackgroundTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();

        // Taken from the arguments rather than savedInstanceState, which Android keeps across
        // recreation, so a new and a recreated fragment read the same key.
        updateUserDataObject = (UpdateUserDataObject) getArguments().getSerializable(ARG_UPDATE_USER_DATA_OBJECT);

        // Testing switch: reports a failure synchronously without contacting the server, so the
        // error alert path can be exercised.
        if (authorizationClient.getTestingConfiguration().getShouldFailStepUpUpdateUser()) {
            updateUserAsyncCompleted(new Exception("Testing Failure Exception"));
        } else {
            // The progress dialog appears only when CommonUtil.isNotFromAppKillRestore reports a
            // fresh start from the arguments.
            if (CommonUtil.isNotFromAppKillRestore(getArguments()))
                displayProgressDialog(R.string.updating_info);
            // The fragment itself is the completion handler, so the result arrives in
            // updateUserAsyncCompleted.
            authorizationClient.updateUserAsync(updateUserDataObject.getEmail(),updateUserDataObject.getUsername(),updateUserDataObject.getPhoneNumber(),updateUserDataObject.getPassword(), this);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Writes the current data object into the saved state under the same key used for the
        // arguments.
        outState.putSerializable(ARG_UPDATE_USER_DATA_OBJECT, updateUserDataObject);
    }

    /**
     * The Alert Dialog button listener.
     */
    @Override
    public void onClick(final AlertDialogFragment alertDialogFragment, final Bundle arguments, final int buttonId) {
        // Do nothing.
    }

    /**
     * {@inheritDoc} overridden from {@link AsyncBackgroundTaskFragment}
     */
    @Override
    protected void setButtonsAndLinksEnabled() {
        // Do nothing.
    }

    /**
     * Back presses are ignored while the update is running.
     */
    @Override
    public void backButtonClicked(final ImageButton button) {
        // Do nothing.
    }

    @Override
    public void updateUserAsyncCompleted(final Exception exception) {

        // The callback can arrive after the fragment is detached, when dialogs and the activity
        // can no longer be touched, so it returns early.
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
            return;
        }
        dismissProgressDialog();

        if (exception != null) {
            // Failure path: logs the error, then builds an alert whose message is the exception's
            // localized text and which also carries the exception object.
            Logger.getInstance().logError(TAG + ": Unable to Step Up");
            Logger.getInstance().log(exception);

            final Bundle args = new Bundle();
            final String errorDialogMessage = exception.getLocalizedMessage();
            args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.step_up_failure);
            args.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", errorDialogMessage);
            args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);

            args.putSerializable("ARG_ALERT_EXCEPTION_OBJECT", exception);

            authorizationClientActivityInteraction.presentAlertDialog(args, this, "UnableToSignInAlertDialog");
            // After the alert is shown, the caller screen's continue button is re-enabled so the
            // user can retry. The cast requires the target fragment to be a
            // CollectUserInfoFragment.
            if (CommonUtil.isFragmentNotNullAndAttached(this)) {
                if (isTargetFragmentNotNullAndAttached()) {
                    final CollectUserInfoFragment collectUserInfoFragment = (CollectUserInfoFragment) getTargetFragment();
                    collectUserInfoFragment.enableContinueButtonIfNeeded();
                }
            }
        } else {
            // Success path: when phone verification is required, the formatted national number
            // becomes both the masked SMS destination and the recovery phone. Otherwise step-up
            // continues directly.
            if (updateUserDataObject.isPhoneVerificationRequired()) {

                ConfirmationType smsConfirmationType = new SMSConfirmationType();
                smsConfirmationType.setMaskedDestination(updateUserDataObject.getFormattedNationalNumber());

                ChallengeToken challengeToken = new ChallengeToken();
                challengeToken.setType(MfaOption.SMS_OTP.name());

                SignUpSignInInfoObject signUpSignInInfoObject = new SignUpSignInInfoObject();
                signUpSignInInfoObject.setAccountRecoveryPhone(updateUserDataObject.getFormattedNationalNumber());
                signUpSignInInfoObject.setForcedPhoneVerification(updateUserDataObject.isPhoneVerificationForced());

                // Reuses this fragment's own arguments bundle, adding the sign-in info, challenge
                // type and flow type to it; a new bundle is created only when none exists.
                Bundle args = getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                args.putSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT", signUpSignInInfoObject);

                // Note: since this fragment is in the Step Up flow, when starting Send Confirmation Code async fragment, we need to
                //       set the BaseMFATransaction.ChallengeType to SMS and the BaseFlowConfiguration.FlowType to Step Up.
                args.putSerializable("ARG_CHALLENGE_TYPE", BaseMFATransaction.ChallengeType.SMS);
                args.putSerializable("ARG_FLOW_TYPE", BaseFlowConfiguration.FlowType.STEP_UP);

                startSendConfirmationCodeAsyncBackgroundTaskFragment(smsConfirmationType, challengeToken, args);

            } else {
                startStepUpAsyncBackgroundTaskFragment();
            }
        }
    }
}
