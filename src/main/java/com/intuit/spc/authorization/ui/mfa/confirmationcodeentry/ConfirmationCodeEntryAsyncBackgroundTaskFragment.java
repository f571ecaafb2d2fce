/*
 * Submits a multi-factor sign-in confirmation code in the background and sends the user on
 * according to the result. onCreate reads the code, challenge type and flags from the fragment
 * arguments, puts the code entry screen into its verifying state and starts the asynchronous check
 * with this fragment as the completion handler. On success it broadcasts a success metric, marks
 * the entry screen complete and moves on to a forced password update, a step-up task or a contact
 * info status check. On failure it broadcasts a failure metric, marks the screen failed and shows
 * an alert whose arguments carry flags that onClick reads later to pick the next navigation.
 * challengeType is set in onCreate and read by both callbacks to choose the metric screen id.
 */
package com.intuit.spc.authorization.ui.mfa.confirmationcodeentry;

import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.VerifySignInChallengeCodeCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError;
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
 * Used to submit the user's confirmation code to proceed with the multi-factor authentication sequence.
 */
public class ConfirmationCodeEntryAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements
        VerifySignInChallengeCodeCompletionHandler, AlertDialogFragment.OnClickListener
{

    /**
     * Tag for the error alert. onClick compares the fragment found under this tag with the dialog
     * that was clicked, so only the alert that is still current can trigger navigation.
     */
    private final String CONFIRMATION_CODE_TAG = "ConfirmationCodeEntryAsyncBackgroundTaskAlertDialog";
    /**
     * Keys of boolean flags that presentErrorAlertDialog stores in the alert's argument bundle and
     * onClick reads back. The choice travels with the dialog until the user taps it.
     */
    private final String ARG_ALERT_TO_OTP_LIST = "ARG_ALERT_TO_OTP_LIST";
    private final String ARG_ALERT_SIGN_IN_AGAIN = "ARG_ALERT_SIGN_IN_AGAIN";
    private final String ARG_ALERT_POP_BACKSTACK = "ARG_ALERT_POP_BACKSTACK";

    /**
     * Set only in onCreate when the restore check passes; otherwise it stays null.
     */
    private BaseMFATransaction.ChallengeType challengeType = null;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // When this check fails, nothing in the block runs: no code is submitted and challengeType
        // is left null.
        if (CommonUtil.isNotFromAppKillRestore(getArguments()))
        {
            challengeType = (BaseMFATransaction.ChallengeType) getArguments().getSerializable("ARG_CHALLENGE_TYPE");
            final FragmentManager fragmentManager = getFragmentManager();

            if(fragmentManager != null)
            {
                final ConfirmationCodeEntryFragment confirmationCodeEntryFragment =
                        (ConfirmationCodeEntryFragment) fragmentManager.findFragmentByTag(ConfirmationCodeEntryFragment.class.getName());
                // Puts the entry screen into its verifying state before the request is sent.
                confirmationCodeEntryFragment.displayCodeEntryProgress(ConfirmationCodeEntryFragment.CodeEntryStatus.VERIFYING);
            }

            // authorizationClientActivityInteraction comes from the base class and supplies the
            // client that runs the check.
            final AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
            final boolean updatePasswordRequired = getArguments().getBoolean("ARG_UPDATE_PASSWORD_REQUIRED", false);
            // Passes this fragment as the completion handler, so the outcome comes back through
            // verifySignInChallengeCodePassed or verifySignInChallengeCodeFailed below. The
            // autofill and password-update flags default to false when absent from the arguments.
            authorizationClient.verifySignInChallengeCodeAsync(
                    getArguments().getString("ARG_CONFIRMATION_CODE"),
                    challengeType,
                    this,
                    getArguments().getBoolean("ARG_IS_AUTOFILL", false),
                    updatePasswordRequired,
                    true);
        }
    }

    @Override
    public void verifySignInChallengeCodePassed(final VerifySignInChallengeCodeAsyncTask.Result result)
    {
        // The callback can arrive after the fragment has left its activity. Returning early keeps
        // the code below from reading arguments, metrics context or the fragment manager of a
        // detached fragment.
        if (!CommonUtil.isFragmentNotNullAndAttached(this))
        {
            return;
        }

        // send metrics
        final Map<String, Object> customContext = new HashMap<String, Object>();
        customContext.put("event.event_category", "api");
        // Maps the challenge type to a screen id for the event. Only SMS adds whether the code was
        // auto-filled. A type not listed sends the event with its category alone.
        switch (challengeType) {
            case TOTP:
                customContext.put("event.screen_id", "Timebased OTP Entry");
                break;
            case SMS:
                customContext.put("event.screen_id", "SMS OTP Entry");
                customContext.put("event.properties.auto_filled", result.autoFilled);
                break;
            case VOICE:
                customContext.put("event.screen_id", "Voice OTP Entry");
                break;
            case EMAIL:
                customContext.put("event.screen_id", "Email OTP Entry");
                break;
            case SMS_OOW:
                customContext.put("event.screen_id", "SMS OOW OTP Entry");
                break;
            default:
                break;
        }
        // getOfferingId comes from the base class and tags the event.
        MetricsEventBroadcaster.broadcastEvent("mfa_sign_in_success", customContext, getOfferingId());

        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null)
        {
            final ConfirmationCodeEntryFragment confirmationCodeEntryFragment =
                    (ConfirmationCodeEntryFragment) fragmentManager.findFragmentByTag(ConfirmationCodeEntryFragment.class.getName());
            // A missing entry screen is only logged, and the flow still continues to the next step
            // below.
            if (confirmationCodeEntryFragment == null)
            {
                Logger.getInstance().logError("UNEXPECTED ERROR: confirmationCodeEntryFragment is null; we are not able to " +
                        "update progress indicator.");
            }
            else
            {
                confirmationCodeEntryFragment.displayCodeEntryProgress(ConfirmationCodeEntryFragment.CodeEntryStatus.COMPLETE);
            }
        }

        final BaseFlowConfiguration.FlowType flowType =
                (BaseFlowConfiguration.FlowType) getArguments().getSerializable("ARG_FLOW_TYPE");

        // Order of precedence: a required password update outranks the flow type. For example, a
        // step-up flow whose result sets updatePasswordRequired goes to the forced update and not
        // to step-up. Any non-step-up flow without an update goes to the contact info check with
        // the scopes and the provided phone country list.
        if (result.updatePasswordRequired)
        {
            startForcedUpdatePassword(getArguments().getStringArrayList("ARG_SCOPES"), flowType);
        }
        else if (BaseFlowConfiguration.FlowType.STEP_UP == flowType)
        {
            startStepUpAsyncBackgroundTaskFragment();
        }
        else
        {
            startCheckContactInfoStatusAsyncBackgroundTaskFragment(
                    getArguments().getStringArrayList("ARG_SCOPES"), getArguments().getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED"));
        }
    }

    @Override
    public void verifySignInChallengeCodeFailed(final VerifySignInChallengeCodeAsyncTask.Result result)
    {
        if (!CommonUtil.isFragmentNotNullAndAttached(this))
        {
            return;
        }

        // Falls back to the default error string when the error is null or its message is null or
        // empty. For example, an error with message "" shows default_error.
        String errorDescription = (result.error != null && result.error.getMessage() != null && !result.error.getMessage().isEmpty()) ? result.error.getMessage(): getString(R.string.default_error);

        //send metrics
        final Map<String, Object> customContext = new HashMap<String, Object>();
        customContext.put("event.event_category", "error");
        // SMS and SMS_OOW both record auto-fill. When the identity server reports
        // INVALID_CONFIRMATION_ID, both replace the description with SMS-specific text. The
        // replacement also changes what the alert shows, because the same errorDescription is
        // passed on below.
        switch (challengeType) {
            case TOTP:
                customContext.put("event.screen_id", "Timebased OTP Entry");
                break;
            case SMS:
                customContext.put("event.screen_id", "SMS OTP Entry");
                customContext.put("event.properties.auto_filled", result.autoFilled);
                if (result.error instanceof IdentityServerException &&
                        IdentityServerException.IdentityServerErrorType.INVALID_CONFIRMATION_ID.equals(((IdentityServerException) result.error).getIdentityServerErrorType())) {
                    errorDescription = getString(R.string.SMS_confirmation_code_entry_failure_dialog_message_text);
                }
                break;
            case VOICE:
                customContext.put("event.screen_id", "Voice OTP Entry");
                break;
            case EMAIL:
                customContext.put("event.screen_id", "Email OTP Entry");
                break;
            case SMS_OOW:
                customContext.put("event.screen_id", "SMS OOW OTP Entry");
                customContext.put("event.properties.auto_filled", result.autoFilled);
                if (result.error instanceof IdentityServerException &&
                        IdentityServerException.IdentityServerErrorType.INVALID_CONFIRMATION_ID.equals(((IdentityServerException) result.error).getIdentityServerErrorType())) {
                    errorDescription = getString(R.string.SMS_confirmation_code_entry_failure_dialog_message_text);
                }
                break;
            default:
                break;
        }
        // The error domain is the package name of this class. The error code is always reported as
        // null from here.
        customContext.put("event.properties.error_domain", getClass().getPackage().getName());
        customContext.put("event.properties.error_code", null);
        customContext.put("event.properties.error_description", errorDescription);

        MetricsEventBroadcaster.broadcastEvent("mfa_sign_in_failure", customContext, getOfferingId());

        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null)
        {
            final ConfirmationCodeEntryFragment confirmationCodeEntryFragment =
                    (ConfirmationCodeEntryFragment) fragmentManager.findFragmentByTag(ConfirmationCodeEntryFragment.class.getName());
            // Marks the entry screen failed before the alert appears over it.
            confirmationCodeEntryFragment.displayCodeEntryProgress(ConfirmationCodeEntryFragment.CodeEntryStatus.FAILED);
        }

        // The alert receives the possibly replaced description, so the metric and the dialog show
        // the same text.
        presentErrorAlertDialog(result, errorDescription);
    }

    /**
     * Required by the base class; nothing is done here.
     */
    @Override
    protected void setButtonsAndLinksEnabled()
    {

    }

    private void presentErrorAlertDialog(final VerifySignInChallengeCodeAsyncTask.Result result,
                                         final String errorDescription)
    {
        final Bundle bundle = new Bundle(); // Argument bundle passed to alert dialog.
        String errorDescriptionAlert = errorDescription;
        // Picks the title. If the code itself passed but a later step failed, it uses the generic
        // unexpected-error title, appends the sign-in-again text and sets the sign-in-again flag.
        // Server exceptions get the confirmation-failure title. Anything else gets the general MFA
        // error title.
        if (result.challengeCodePassed)
        {
            bundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.sorry_unexpected_error_occurred);
            errorDescriptionAlert = errorDescriptionAlert + " " + getActivity().getApplicationContext().getString(R.string.generic_sign_in_again);
            bundle.putBoolean(ARG_ALERT_SIGN_IN_AGAIN, true);
        }
        else if ((result.error instanceof IdentityServerException)
                || (result.error instanceof AuthorizationServerException))
        {
            bundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.mfa_confirmation_code_entry_failure_dialog_title_text);
        }
        else
        {
            bundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.mfa_error_alert_dialog_title);
        }

        // Flags are chosen from the error type regardless of the title branch above. For example,
        // an AuthorizationServerException with TEMPORARILY_UNAVAILABLE on a result whose code
        // passed sets both the sign-in-again and the options-list flags. onClick tests the
        // options-list flag first, so it wins. Errors matching none of these types set no flag,
        // and onClick then takes no action.
        if (result.error instanceof IdentityServerException)
        {
            final IdentityServerException.IdentityServerErrorType identityServerErrorType =
                    ((IdentityServerException) result.error).getIdentityServerErrorType();

            if (IdentityServerException.IdentityServerErrorType.MAX_LIMIT_EXCEEDED.equals(identityServerErrorType)
                    || IdentityServerException.IdentityServerErrorType.SERVICE_INTERNAL_ERROR.equals(identityServerErrorType)
                    || IdentityServerException.IdentityServerErrorType.NOT_SUPPORTED_PHONE.equals(identityServerErrorType)
                    || IdentityServerException.IdentityServerErrorType.IDP_USER_DENIED.equals(identityServerErrorType))
            {
                bundle.putBoolean(ARG_ALERT_TO_OTP_LIST, true);
            }
            else if (IdentityServerException.IdentityServerErrorType.ACCESS_DENIED.equals(identityServerErrorType))
            {
                bundle.putBoolean(ARG_ALERT_SIGN_IN_AGAIN, true);
            }
        }
        else if (result.error instanceof AuthorizationServerException)
        {
            if (AuthorizationServerError.TEMPORARILY_UNAVAILABLE.equals(((AuthorizationServerException) result.error).getServerError()))
            {
                bundle.putBoolean(ARG_ALERT_TO_OTP_LIST, true);
            }
            else if (AuthorizationServerError.INVALID_TOKEN.equals(((AuthorizationServerException) result.error).getServerError()))
            {
                bundle.putBoolean(ARG_ALERT_SIGN_IN_AGAIN, true);
            }
        }

        // The message goes into the bundle so that onClick can reuse it as the reason when signing
        // in again.
        bundle.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", errorDescriptionAlert);

        bundle.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);

        // Registers this fragment as the click listener and shows the dialog under
        // CONFIRMATION_CODE_TAG, the tag onClick checks.
        authorizationClientActivityInteraction.presentAlertDialog(bundle, this, CONFIRMATION_CODE_TAG);
    }

    @Override
    public void onClick(final AlertDialogFragment alertDialogFragment,
                        final Bundle arguments,
                        final int which)
    {
        // Without a fragment manager, neither the dialog nor the entry screen can be looked up, so
        // the click is ignored.
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) { // Defensive null check.
            return;
        }

        // Flags are tested in a fixed order: options list, then back stack pop, then sign in
        // again. Only the first one found set is acted on.
        if (arguments != null && arguments.getBoolean(ARG_ALERT_TO_OTP_LIST))
        {
            // Verify the alert dialog still exists before navigating back to list of MFA options.
            if (fragmentManager.findFragmentByTag(CONFIRMATION_CODE_TAG) == alertDialogFragment)
            {
                // Navigation back to the options list is done by the entry screen itself. It is
                // skipped if that screen is no longer present.
                final ConfirmationCodeEntryFragment confirmationCodeEntryFragment =
                        (ConfirmationCodeEntryFragment) fragmentManager.findFragmentByTag(ConfirmationCodeEntryFragment.class.getName());

                if (confirmationCodeEntryFragment != null)
                {
                    // Hides the keyboard before leaving the entry screen so that it does not stay
                    // open over the next screen.
                    authorizationClientActivityInteraction.dismissKeyboard();
                    confirmationCodeEntryFragment.toMfaOptionsList();
                }
            }
        }
        else if (arguments != null && arguments.getBoolean(ARG_ALERT_POP_BACKSTACK))
        {
            // Verify the alert dialog and the code entry screen still exist before popping the back stack.
            if ((fragmentManager.findFragmentByTag(CONFIRMATION_CODE_TAG) == alertDialogFragment) && ((ConfirmationCodeEntryFragment) fragmentManager
                    .findFragmentByTag(ConfirmationCodeEntryFragment.class.getName())) != null)
            {
                authorizationClientActivityInteraction.dismissKeyboard();
                // Pops through the shared helper rather than calling the fragment manager
                // directly.
                CommonUtil.safePopBackStack(getFragmentManager());
            }
        }
        else if(arguments != null && arguments.getBoolean(ARG_ALERT_SIGN_IN_AGAIN))
        {
            // Uses the alert's message text as the reason passed to the sign-in-again flow.
            performSignInAgain((arguments == null) ? "token expired" :
                    arguments.getString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE"), true);
        }
    }

    /**
     * Back presses handled here do nothing.
     */
    @Override
    public void backButtonClicked(final ImageButton imageButton)
    {
        // Intentionally empty.
    }

}
