/*
 * Runs a FIDO sign-in for a subclass and routes each outcome that arrives through the
 * AuthenticationCompletionHandler callbacks. fidoAuthenticationAsync sets up the shared
 * fingerprint dialog wrapper and hands this fragment to the authorization client as the handler.
 * The client then calls authenticationPrompted, authenticationPromptDismissed,
 * authenticationCompleted, authenticationFailed or authenticationCancelled. A result that carries
 * challenge options goes to signInChallengeRequired, which either starts the parent's captcha flow
 * or pushes the challenge orchestrator and marks the challenge as in progress on a view model. If
 * the fragment resumes with that flag set, the flag is cleared and the attempt counts as
 * cancelled; other outcomes go to the four abstract hooks.
 */
package com.intuit.spc.authorization.ui.passcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.AuthenticationCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.fido.DorroTroLabsResultException;
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.handshake.internal.transactions.fido.authentication.FidoAuthenticationAsyncTask;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.ui.fingerprint.FidoFingerprintDialogWrapper;
import com.intuit.spc.authorization.ui.signin.SignInChallengeOrchestratorFragment;
import com.intuit.spc.authorization.ui.signin.SignInFragment;
import com.intuit.spc.authorization.util.CommonUtil;
import com.intuit.spc.authorization.util.FidoUtil;

import java.util.ArrayList;

/**
 * This fragment seamlessly initializes an FIDO authentication,
 * and calls abstract methods to handle callbacks and outcomes.
 *
 * @see FidoAuthenticationAsyncTask
 */
public abstract class FidoAuthenticationChallengeFragment extends FidoChallengeFragment implements AuthenticationCompletionHandler, AlertDialogFragment.OnClickListener {

    /**
     * When true, a signing-in progress dialog is shown again after captcha completion and after
     * the system prompt is dismissed.
     */
    protected boolean useProgressDialog = true;
    /**
     * Assigned in onResume and read by signInChallengeRequired to mark a pushed challenge as in
     * progress, so it must be set before a result with challenge options arrives.
     */
    private FidoAuthenticationViewModel viewModel;
    /**
     * Reset to false by authenticationCancelled and authenticationFailed.
     */
    protected boolean fidoInFlight = false;

    /**
     * Fragments who extend this need to use the UI flow to start getting the next Fragment or finish
     * the activity when Fido authentication comes back successfully either without any challenges or
     * after they have been handled successfully.
     */
    protected void gotoNextFragmentOrFinishActivity() {
        // With no activity interaction nothing happens; otherwise the hosting activity is asked to
        // finish, with this fragment as the caller.
        if (this.authorizationClientActivityInteraction != null) {
            this.authorizationClientActivityInteraction.activityShouldFinish(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A ViewModelProvider scoped to this fragment returns the same instance across
        // configuration changes, so the in-progress flag survives recreation.
        viewModel = new ViewModelProvider(this).get(FidoAuthenticationViewModel.class);

        // If signInChallengeRequired pushed a challenge fragment, resuming here is handled as a
        // cancellation; clearing the flag first keeps later resumes from reporting it again.
        if (viewModel.isChallengeInProgress()) {
            viewModel.setChallengeInProgress(false);
            authenticationCancelled();
        }
    }

    /**
     * There were some challenges, need to handle them
     *
     * @param result
     */
    private void signInChallengeRequired(FidoAuthenticationAsyncTask.Result result) {

        // A result can arrive after the fragment is detached, and then there is nothing to push
        // onto, so the result is dropped.
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {

            // This behavior is unexpected
            return;
        }

        // Arguments may be null; an empty bundle makes the phone country lookup below return null
        // instead of throwing.
        Bundle fragmentArguments = getArguments();
        if (fragmentArguments == null) {

            fragmentArguments = new Bundle();
        }

        // Response can potentially contain no mfa options, also check for captcha
        if (!result.authenticationFinishResponse.getChallengeOptions().isEmpty()) {

            // One captcha option among several takes precedence over every MFA option.
            boolean captchaFound = false;
            for (ChallengeOption option : result.authenticationFinishResponse.getChallengeOptions()) {

                if (option.getType() == AuthChallenge.CAPTCHA) {

                    captchaFound = true;
                    break;
                }
            }

            if (captchaFound) {

                // Captcha is solved in a separate activity; the parent's receiver then calls
                // onCaptchaCompleted, which retries authentication with the token.
                handleCaptchaRequired(result.authenticatorType);
                return;
            }

            // If we have MFA options, push the challenge orchestrator fragment
            SignInChallengeOrchestratorFragment selectMFAOptionsFragment = SignInChallengeOrchestratorFragment.Companion.newInstance(
                    new SignInChallengeOrchestratorFragment.Config(
                            result.authenticationFinishResponse.getChallengeOptions(),
                            new ArrayList<>(result.scopes),
                            fragmentArguments.getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED")
                    )
            );
            this.authorizationClientActivityInteraction.pushFragmentOntoStack(selectMFAOptionsFragment, true, false);
            // This flag lets onResume treat a return to this fragment as a cancelled attempt.
            viewModel.setChallengeInProgress(true);

        } else {

            // We have a Response, but no MFA options
            Intent intent = new Intent("ACTION_ON_SIGN_IN_FAILURE");
            // Listeners are told of the failure before the alert appears, and they get the same
            // exception whose localized message the alert shows.
            NetworkCommunicationException exception = NetworkCommunicationException.createNoMFAOptionException(getActivity());
            intent.putExtra("KEY_EXCEPTION", exception);
            this.authorizationClientActivityInteraction.sendLocalBroadcast(intent);


            Bundle alertDialogArguments = new Bundle();

            alertDialogArguments.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.sign_in_failure);
            alertDialogArguments.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", exception.getLocalizedMessage());
            alertDialogArguments.putInt("ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID", R.layout.alert_three_vertically_layed_out_buttons);

            alertDialogArguments.putInt("ARG_ALERT_STACKED_BUTTON0_LABEL_ID", R.string.alert_try_again);
            alertDialogArguments.putInt("ARG_ALERT_STACKED_BUTTON1_LABEL_ID", R.string.alert_create_new_account);
            alertDialogArguments.putInt("ARG_ALERT_STACKED_BUTTON2_LABEL_ID", R.string.alert_contact_us);

            // This fragment is passed as the click listener, so a press on any stacked button is
            // delivered to onClick below.
            this.authorizationClientActivityInteraction.presentAlertDialog(alertDialogArguments, this, "UnableToSignInAlertDialog");
        }
    }

    /**
     * Executes an FIDO authentication without a captcha token.
     *
     * @param fidoAuthenticatorType {@link FidoAuthenticatorType}
     */

    protected void fidoAuthenticationAsync(FidoAuthenticatorType fidoAuthenticatorType) {
        // A null token marks an attempt made without a captcha.
        fidoAuthenticationAsync(fidoAuthenticatorType, null);
    }

    /**
     * Executes an FIDO authentication using a {@link FidoAuthenticationAsyncTask}.
     *
     * @param fidoAuthenticatorType {@link FidoAuthenticatorType}
     */
    protected void fidoAuthenticationAsync(FidoAuthenticatorType fidoAuthenticatorType, String captchaToken) {

        // Sets up the shared fingerprint dialog wrapper before the request starts: an alternate
        // method is allowed only when screen locking is enabled, and the description uses the
        // sign-in text.
        FidoFingerprintDialogWrapper.Companion.setAllowAlternate(getAuthorizationClient().isScreenLockingEnabled());
        FidoFingerprintDialogWrapper.Companion.setDescriptionStringResource(R.string.fingerprint_description_sign_in);

        // This fragment is the completion handler, so the client's results come back through the
        // authentication callback methods below.
        getAuthorizationClient().fidoAuthenticationAsync(getActivity(), fidoAuthenticatorType, this, captchaToken);
    }

    @Override
    protected void onCaptchaCompleted(FidoAuthenticatorType fidoAuthenticatorType, String captchaToken) {

        // The captcha ran in another activity, so the progress dialog is shown again before
        // retrying with the token.
        if (useProgressDialog) {

            showProgressDialogWithTitle(R.string.signing_in);
        }
        fidoAuthenticationAsync(fidoAuthenticatorType, captchaToken);
    }

    @Override
    public void onClick(AlertDialogFragment alertDialogFragment, Bundle arguments, int button) {
        Exception exception;
        try {
            // A missing argument reads as null; a value that is not an Exception is replaced by a
            // generic one, so the failure broadcast below goes out either way.
            exception = (Exception) arguments.getSerializable("ARG_ALERT_EXCEPTION_OBJECT");

        } catch (ClassCastException e) {
            exception = new Exception("Unrecognized exception");
        }

        // The failure broadcast is sent for every button, before the action for that button.
        Intent intent = new Intent("ACTION_ON_SIGN_IN_FAILURE");
        intent.putExtra("KEY_EXCEPTION", exception);
        this.authorizationClientActivityInteraction.sendLocalBroadcast(intent);

        if (button == AlertDialog.BUTTON_NEGATIVE) {

            // a negative button labelled sign in help starts account recovery
            if (R.string.alert_sign_in_help == arguments.getInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID")) {

                try {
                    // The sign-in fragment is found by its class-name tag in the parent manager;
                    // if it is absent, the user is sent back to sign in with an error message.
                    SignInFragment signInFragment = (SignInFragment) getParentFragmentManager().findFragmentByTag(SignInFragment.class.getName());
                    boolean forceSignInAgain = false;
                    if (signInFragment != null) {
                        signInFragment.startAccountRecovery(getArguments().getString("ARG_USERNAME"), null, false, false);
                    } else {
                        forceSignInAgain = true;
                    }

                    if (forceSignInAgain) {
                        this.authorizationClientActivityInteraction.signInAgain(getString(R.string.sign_in_again_on_error_message), true);
                    }
                } catch (IllegalStateException e) {
                    // getParentFragmentManager throws IllegalStateException when the fragment is
                    // not attached; the exception is logged and the click has no further effect.
                    Logger.getInstance().log(e);
                }
            } else {

                Uri signInHelpUri;
                // An inactive-identity server error gets the inactive account help link; any other
                // exception, including the generic one, gets the general sign-in help URL for this
                // offering.
                if (exception instanceof IdentityServerException && IdentityServerException.IdentityServerErrorType.INACTIVE_IDENTITY.equals(((IdentityServerException) exception).getIdentityServerErrorType())) {

                    signInHelpUri = Uri.parse(this.authorizationClientActivityInteraction.getAuthorizationClient().getConfigurationUtil().getInactiveAccountHelpLink(getOfferingId()));
                } else {
                    signInHelpUri = Uri.parse(this.authorizationClientActivityInteraction.getAuthorizationClient().getConfigurationUtil().getSignInHelpUrl(getOfferingId()));
                }
                // Opens the link in whichever app handles ACTION_VIEW for that URI.
                Intent helpIntent = new Intent(Intent.ACTION_VIEW, signInHelpUri);
                startActivity(helpIntent);
            }
        }
    }

    @Override
    public void authenticationPrompted() {

        // The system prompt has appeared, so the progress dialog is removed.
        dismissProgressDialog();
    }

    @Override
    public void authenticationCancelled() {
        // Both a cancellation from the client and the resume check in onResume end here.
        fidoInFlight = false;
        onAuthenticationCanceled();
    }

    @Override
    public void authenticationCompleted(FidoAuthenticationAsyncTask.Result result) {

        dismissProgressDialog();
        // A completed result with non-empty challenge options still needs another step; a null
        // response, or null or empty options, counts as success.
        if (result.authenticationFinishResponse != null
                && result.authenticationFinishResponse.getChallengeOptions() != null
                && !result.authenticationFinishResponse.getChallengeOptions().isEmpty()) {

            signInChallengeRequired(result);
        } else {

            // The subclass hook runs before the client is unlocked.
            onAuthenticationSuccess();
            getAuthorizationClient().unlockApplicationInternal();
        }
    }

    @Override
    public void authenticationPromptDismissed() {

        // Brings the progress dialog back once the system prompt is dismissed while the attempt
        // goes on.
        if (useProgressDialog) {

            showProgressDialogWithTitle(R.string.signing_in);
        }
    }

    @Override
    public void authenticationFailed(final FidoAuthenticationAsyncTask.Result result) {

        dismissProgressDialog();
        fidoInFlight = false;

        // A failed result can also carry challenge options, which are handled the same way as in
        // authenticationCompleted.
        if (result.authenticationFinishResponse != null
                && result.authenticationFinishResponse.getChallengeOptions() != null
                && !result.authenticationFinishResponse.getChallengeOptions().isEmpty()) {

            signInChallengeRequired(result);
        } else {

            try {
                // Only a DorroTroLabsResultException carries a result type; any other error type
                // throws ClassCastException and goes on to the error dialog. FALLBACK and CANCELED
                // return with no report or dialog, and other result types fall through.
                DorroTroLabsResultException exception = (DorroTroLabsResultException) result.error;
                switch (exception.getResultType()) {

                    case FALLBACK:
                        onAuthenticationFallback();
                        return;

                    case CANCELED:
                        onAuthenticationCanceled();
                        return;
                }
            } catch (ClassCastException ignore) {
            }

            // A problem report is sent only for errors that reach the error dialog.
            sendProblemReport(result.error.getMessage());

            try {

                // The dialog is built from the authenticator type, the error and the displayed key
                // hash; pressing OK calls onAuthenticationFailure.
                AlertDialog alert = FidoUtil.INSTANCE.getErrorDialogBuilder(
                        requireActivity(),
                        result.authenticatorType,
                        result.error,
                        FidoUtil.INSTANCE.getDisplayKeyHash(this.getAuthorizationClient()))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {

                                onAuthenticationFailure(result);
                            }
                        }).create();

                // The dialog is shown inside a FidoErrorDialogFragment on the child manager under
                // the tag ErrorAlert.
                FidoErrorDialogFragment alertFragment = new FidoErrorDialogFragment();
                alertFragment.setAlertDialog(alert);
                alertFragment.show(getChildFragmentManager(), "ErrorAlert");
            } catch (Exception ignore) {

                // If the dialog cannot be built or shown, for example when requireActivity throws
                // because the fragment is detached, the failure hook runs at once so the flow
                // still ends.
                onAuthenticationFailure(result);
            }
        }
    }

    /**
     * Called after authentication completes without challenge options, before the client is
     * unlocked.
     */
    protected abstract void onAuthenticationSuccess();
    /**
     * Called when the user confirms the error dialog, or directly when that dialog cannot be
     * shown.
     */
    protected abstract void onAuthenticationFailure(FidoAuthenticationAsyncTask.Result result);
    /**
     * Called when a failure's result type is FALLBACK.
     */
    protected abstract void onAuthenticationFallback();
    /**
     * Called for CANCELED failures, for cancellation from the client, and when the fragment
     * resumes after a pushed challenge.
     */
    protected abstract void onAuthenticationCanceled();
}
