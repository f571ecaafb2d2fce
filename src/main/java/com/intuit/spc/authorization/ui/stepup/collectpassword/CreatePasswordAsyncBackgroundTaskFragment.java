/*
 * Runs the password-update request for the step-up create-password flow as a background fragment
 * and turns its outcome into UI. The factory methods pack the password and, optionally, a
 * challenge type and destination into the arguments. onCreate reads them back and hands them to
 * the default authorization client, with this fragment as the completion handler, unless the
 * testing configuration forces an immediate failure. On success it broadcasts a metrics event and
 * moves on to the step-up task. On failure it shows an alert, and when the target fragment is a
 * CreatePasswordFragment it re-checks that screen's continue button.
 */
package com.intuit.spc.authorization.ui.stepup.collectpassword;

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
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This AsyncBackgroundTaskFragment is used to perform updatePassword: API call asynchronously
 */
public class CreatePasswordAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements UpdatePasswordCompletionHandler, AlertDialogFragment.OnClickListener {

    /**
     * Used after a confirmation challenge. The challenge type is stored as a Serializable so the
     * enum value survives the Bundle.
     */
    public static CreatePasswordAsyncBackgroundTaskFragment newInstance(final String password, final BaseMFATransaction.ChallengeType challengeType,
                                                                        final String destination) {
        final Bundle args = new Bundle();
        args.putString("ARG_PASSWORD", password);
        args.putSerializable("ARG_CHALLENGE_TYPE", challengeType);
        args.putString("ARG_CHALLENGE_VALUE", destination);
        return createFragmentWithArgs(args);
    }

    /**
     * Used when there is no challenge. ARG_CHALLENGE_TYPE and ARG_CHALLENGE_VALUE stay absent, so
     * onCreate reads null for both and passes those nulls to updatePasswordAsync.
     */
    public static CreatePasswordAsyncBackgroundTaskFragment newInstance(final String password) {

        final Bundle args = new Bundle();
        args.putString("ARG_PASSWORD", password);
        return createFragmentWithArgs(args);
    }

    private static CreatePasswordAsyncBackgroundTaskFragment createFragmentWithArgs(final Bundle args) {
        // Both factories set this flag, and onCreate checks it through
        // CommonUtil.isNotFromAppKillRestore before showing the progress dialog.
        args.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", true);
        CreatePasswordAsyncBackgroundTaskFragment fragment = new CreatePasswordAsyncBackgroundTaskFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AuthorizationClient defaultAuthorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();

        // Testing hook: no request is sent, and updatePasswordFailed runs synchronously with a
        // Result whose only assigned field is error.
        if (defaultAuthorizationClient.getTestingConfiguration().getShouldFailStepUpCreatePassword()) {

            final Exception mockFailureException = new Exception("Testing Failure Exception");
            final UpdatePasswordAsyncTask.Result failureResult = new UpdatePasswordAsyncTask.Result();
            failureResult.error = mockFailureException;

            updatePasswordFailed(failureResult);
        } else {

            // Only the progress dialog depends on the flag; the update request below is sent
            // either way.
            if (CommonUtil.isNotFromAppKillRestore(getArguments())) {
                displayProgressDialog(R.string.updating_info);
            }
            final Bundle args = getArguments();

            final String password = args.getString("ARG_PASSWORD");
            final BaseMFATransaction.ChallengeType challengeType = (BaseMFATransaction.ChallengeType) args.getSerializable("ARG_CHALLENGE_TYPE");
            final String destination = args.getString("ARG_CHALLENGE_VALUE");

            // Uses the COLLECT flow; the outcome comes back to this fragment through
            // updatePasswordCompleted or updatePasswordFailed.
            defaultAuthorizationClient.updatePasswordAsync(password, UpdatePasswordFlow.COLLECT, challengeType, destination, this);
        }
    }


    /************************************************************************************************************/
    /******************************** UpdatePasswordCompletionHandler Implementation ********************************/
    /************************************************************************************************************/
    @Override
    public void updatePasswordCompleted(final UpdatePasswordAsyncTask.Result result) {
        // The callback can arrive after the fragment has left its activity; in that case nothing
        // is dismissed, reported or navigated.
        if (!CommonUtil.isFragmentNotNullAndAttached(CreatePasswordAsyncBackgroundTaskFragment.this)) {
            return;
        }

        dismissProgressDialog();

        final Map<String, String> properties = new HashMap<String, String>();
        properties.put("event.screen_id", "Step Up");
        properties.put("event.event_category", "api");
        //pass offeringId
        MetricsEventBroadcaster.broadcastEvent("sign_in_success", properties, getOfferingId());

        // A successful update continues straight into the step-up task; no alert is shown on this
        // path.
        startStepUpAsyncBackgroundTaskFragment();
    }

    /**
     * Left empty, so calls from the base class to re-enable controls have no effect here.
     */
    @Override
    protected void setButtonsAndLinksEnabled() {

    }

    @Override
    public void backButtonClicked(ImageButton arrowButton) {

    }

    @Override
    public void updatePasswordFailed(final UpdatePasswordAsyncTask.Result result) {
        if (!CommonUtil.isFragmentNotNullAndAttached(CreatePasswordAsyncBackgroundTaskFragment.this)) {
            return;
        }
        dismissProgressDialog();

        // Requires result.error to be non-null, which the testing path in onCreate provides. The
        // message is used only in the plain error branch below.
        final String message = result.error.getLocalizedMessage();

        final Bundle args = new Bundle();

        // The password was changed even though the result came through the failure callback. The
        // user is told to sign in to confirm, and ARG_ALERT_SIGN_IN_AGAIN is set so that the OK
        // click restarts sign-in.
        if (result.passwordUpdated) {
            args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.update_password_title_updated);
            args.putInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID", R.string.update_password_sign_in_to_confirm);
            args.putBoolean("ARG_ALERT_SIGN_IN_AGAIN", true);
        } else {
            args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.update_password_error_title);
            args.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", message);
        }

        // An INVALID_IAM_TICKET error forces sign-in again in either branch above, on top of
        // whatever title and message were chosen.
        if (result.error instanceof IdentityServerException) {
            IdentityServerException.IdentityServerErrorType identityServerErrorType = ((IdentityServerException) result.error).getIdentityServerErrorType();
            if (IdentityServerException.IdentityServerErrorType.INVALID_IAM_TICKET.equals(identityServerErrorType)) {
                args.putBoolean("ARG_ALERT_SIGN_IN_AGAIN", true);
            }
        }
        args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);

        // This fragment is the dialog's click listener, so onClick decides whether to sign in
        // again.
        authorizationClientActivityInteraction.presentAlertDialog(args, this, "CreatePasswordAsyncBackgroundTaskAlertDialog");

        // The attachment is re-checked before the cast. The target is set only by
        // CreatePasswordFragment on its no-challenge path, where it disabled its continue button
        // on click; this call restores the button from the view's current validity.
        if (CommonUtil.isFragmentNotNullAndAttached(CreatePasswordAsyncBackgroundTaskFragment.this)
                && isTargetFragmentNotNullAndAttached()
                && getTargetFragment() instanceof CreatePasswordFragment) {
            final CreatePasswordFragment updatePasswordFragment = (CreatePasswordFragment) getTargetFragment();
            updatePasswordFragment.enableContinueButtonIfNeeded();
        }
    }

    @Override
    public void onClick(final AlertDialogFragment fragment, Bundle additionalInfo, final int which) {
        // The pressed button is ignored. A missing bundle, or a false or absent flag, just lets
        // the dialog close.
        if (additionalInfo != null) {
            if (additionalInfo.getBoolean("ARG_ALERT_SIGN_IN_AGAIN")) {
                performSignInAgain("Password Update", false);
            }
        }
    }
}
