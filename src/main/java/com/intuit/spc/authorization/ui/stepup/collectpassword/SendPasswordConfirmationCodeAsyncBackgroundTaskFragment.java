/*
 * Sends a one-time confirmation code for the new password over the selected channel, as a
 * background fragment. The factory stores the password, destination, challenge type and a
 * fresh-creation flag. onCreate sends only when that flag is present. For SMS it first asks for
 * the receive-SMS permission when the helper says so, and it sends once the permission result
 * arrives, whatever that result is. The client reports back through confirmationRequestCompleted.
 * Success pushes a ConfirmationCodeEntryFragment carrying the password and a matching confirmation
 * type. Failure shows an alert and re-enables the options on the CreatePasswordChallengeFragment
 * found by tag.
 */
package com.intuit.spc.authorization.ui.stepup.collectpassword;

import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.ConfirmationRequestHandler;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.mfa.data.ConfirmationType;
import com.intuit.spc.authorization.mfa.data.CreatePasswordEmailConfirmationType;
import com.intuit.spc.authorization.mfa.data.CreatePasswordSMSConfirmationType;
import com.intuit.spc.authorization.mfa.data.CreatePasswordVoiceConfirmationType;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.ui.mfa.confirmationcodeentry.ConfirmationCodeEntryFragment;
import com.intuit.spc.authorization.util.CommonUtil;
import com.intuit.spc.authorization.util.PhoneInputUtil;

/**
 * Requests a confirmation code for the new password asynchronously in the background.
 *
 */
public class SendPasswordConfirmationCodeAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements ConfirmationRequestHandler, AlertDialogFragment.OnClickListener {

    /**
     * These three fields are set only in onCreate, and only when the fresh-creation flag is
     * present; otherwise they stay null.
     */
    private String password;
    private String destination;
    private BaseMFATransaction.ChallengeType challengeType;

    public static SendPasswordConfirmationCodeAsyncBackgroundTaskFragment newInstance(final String password, final BaseMFATransaction.ChallengeType challengeType,
                                                                                      final String destination) {
        final Bundle args = new Bundle();
        args.putString("ARG_PASSWORD", password);
        // onCreate reads this key with the same spelling, "ARG_DESITNATION", so both places must
        // change together.
        args.putString("ARG_DESITNATION", destination);
        args.putSerializable("ARG_CHALLENGE_TYPE", challengeType);
        args.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", true);
        final SendPasswordConfirmationCodeAsyncBackgroundTaskFragment fragment = new SendPasswordConfirmationCodeAsyncBackgroundTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the flag, as after a restore from the arguments alone, no fields are read and no
        // request is sent.
        if (!CommonUtil.isNotFromAppKillRestore(getArguments())) {
            return;
        }

        final Bundle args = getArguments();
        challengeType = (BaseMFATransaction.ChallengeType) args.getSerializable("ARG_CHALLENGE_TYPE");
        password = args.getString("ARG_PASSWORD");
        destination = args.getString("ARG_DESITNATION");

        final AuthorizationClient mAuthorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
        final boolean shouldFailStepUpPasswordOTP = mAuthorizationClient.getTestingConfiguration().getShouldFailStepUpPasswordOTP();
        if (shouldFailStepUpPasswordOTP) {
            // Testing hook: no request is made. An empty destination, a length of 0 and an
            // exception are fed into the normal callback, so the failure alert appears.
            confirmationRequestCompleted("",0, new Exception("Testing Failure Exception"));
        } else {

            // The dialog is shown before either branch and dismissed in
            // confirmationRequestCompleted.
            displayProgressDialog(R.string.sending_code);
            if (challengeType == BaseMFATransaction.ChallengeType.SMS && PhoneInputUtil.shouldRequestSMSPermissions(getActivity())) {
                // Request code 0. onRequestPermissionsResult ignores both the code and the grant
                // results.
                requestPermissions(new String[]{"android.permission.RECEIVE_SMS"}, 0);
            } else {
                requestOTP();
            }
        }
    }

    /*******************************************************************************************************/
    /******************************** ConfirmationRequestHandler Implementation ****************************/
    /*******************************************************************************************************/

    @Override
    public void confirmationRequestCompleted(final String anonymizedDestination, final int confirmationCodeLength, final Exception mfaException) {
        // The client may answer after this fragment has detached; then the dialog is left and
        // nothing is shown.
        if (!CommonUtil.isFragmentNotNullAndAttached(SendPasswordConfirmationCodeAsyncBackgroundTaskFragment.this)) {
            return;
        }

        dismissProgressDialog();
        // A non-null exception alone decides failure, whatever destination and length came with
        // it.
        if (mfaException != null) {
            requestFailed(mfaException);
        } else {
            requestCompleted(anonymizedDestination, confirmationCodeLength);
        }
    }

    /**
     * Public, so it repeats the attachment check rather than relying on
     * confirmationRequestCompleted.
     */
    public void requestCompleted(final String anonymizedDestination, final int confirmationCodeLength) {
        if (!CommonUtil.isFragmentNotNullAndAttached(SendPasswordConfirmationCodeAsyncBackgroundTaskFragment.this)) {
            return;
        }

        ConfirmationType type;

        // Maps the challenge type to its create-password confirmation type. Any other value,
        // including null, falls back to the SMS type.
        if (challengeType == BaseMFATransaction.ChallengeType.SMS) {
            type=new CreatePasswordSMSConfirmationType();
        } else if (challengeType == BaseMFATransaction.ChallengeType.VOICE) {
            type=new CreatePasswordVoiceConfirmationType();
        } else if (challengeType == BaseMFATransaction.ChallengeType.EMAIL) {
            type=new CreatePasswordEmailConfirmationType();
        } else {
            type=new CreatePasswordSMSConfirmationType();
        }
        // The length and masked destination come from the client's reply. For example, a length of
        // 6 with a masked number are stored on the type the code entry screen receives.
        type.setConfirmationCodeLength(confirmationCodeLength);
        type.setMaskedDestination(anonymizedDestination);

        // The request has finished, so lets show the confirmation screen.
        final Bundle args = new Bundle();

        args.putSerializable("ARG_CONFIRMATION_TYPE", type);
        // The password is carried on to the code entry screen together with the confirmation type.
        args.putString("ARG_PASSWORD", password);

        final ConfirmationCodeEntryFragment confirmationCodeEntryFragment = new ConfirmationCodeEntryFragment();
        confirmationCodeEntryFragment.setArguments(args);

        authorizationClientActivityInteraction.pushFragmentOntoStack(confirmationCodeEntryFragment, true);
    }

    public void requestFailed(final Exception mfaException) {
        if (!CommonUtil.isFragmentNotNullAndAttached(SendPasswordConfirmationCodeAsyncBackgroundTaskFragment.this)) {
            return;
        }

        // Without a fragment manager there is no alert and no re-enabling.
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // Looks the screen up by its class name as the tag, and gets null if it is not registered
        // that way. A fragment of another type under that tag would make this cast throw.
        final CreatePasswordChallengeFragment fragment = (CreatePasswordChallengeFragment) fragmentManager.findFragmentByTag(CreatePasswordChallengeFragment.class.getName());
        final Bundle args = prepBundleForAlert(mfaException);

        // With a null listener, the OK button only closes the dialog; this class's onClick is not
        // involved.
        authorizationClientActivityInteraction.presentAlertDialog(args, null, "SendConfirmationCodeAsyncBackgroundTaskAlertDialog");

        // Request has failed, so we should enable the 2fa options again to allow for retry.
        if (fragment != null) {
            // Re-enabling the options on the challenge screen lets the user pick a channel again.
            fragment.enableAllConfirmationOptionsAndResetProgressIndicators(true);
        }
    }

    /************************************************************************/
    /***************************** Utility Methods ****************************/
    /************************************************************************/

    private Bundle prepBundleForAlert(final Exception mfaException) {
        final Bundle args = new Bundle();

        args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.mfa_error_alert_dialog_title);
        // The raw exception message is shown; it may be null if the exception carries none.
        args.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", mfaException.getMessage());
        args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);
        return args;
    }

    private void requestOTP() {
        final AuthorizationClient defaultAuthorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
        // With no default client, no request is sent and no callback arrives.
        if (defaultAuthorizationClient != null) {
            defaultAuthorizationClient.confirmationRequestAsync(destination, challengeType, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Sends the code even when the permission was denied.
        requestOTP();
    }

    /**********************************************************************/
    /******************************** Custom  *****************************/
    /**********************************************************************/
    @Override
    protected void setButtonsAndLinksEnabled() {

    }

    @Override
    public void backButtonClicked(ImageButton arrowButton) {

    }

    /**
     * Left empty; the only alert this class shows is given a null listener.
     */
    @Override
    public void onClick(AlertDialogFragment fragment, Bundle additionalInfo, int which) {

    }
}
