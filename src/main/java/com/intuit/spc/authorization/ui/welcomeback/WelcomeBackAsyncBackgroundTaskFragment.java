/*
 * Runs the welcome-back contact-info update in the background and routes the user on from its
 * outcome. onCreate reads the WelcomeBackDataObject from the arguments, shows a progress dialog
 * and sends the update through the authorization client, with this fragment as the result handler.
 * recordContactInfoStatusCompleted dismisses the dialog, broadcasts a success or failure metric,
 * and then does one of three things: it shows an error alert, pushes an SMS one-time-password
 * challenge, or goes to post-sign-in tasks. Alert button presses return through onClick. All of
 * these paths read the welcomeBackDataObject field.
 */
package com.intuit.spc.authorization.ui.welcomeback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.RecordContactInfoStatusHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge;
import com.intuit.spc.authorization.ui.challenge.ChallengeResultModel;
import com.intuit.spc.authorization.ui.challenge.onetimepassword.EditBehaviour;
import com.intuit.spc.authorization.ui.challenge.onetimepassword.OneTimePasswordChallengeFragment;
import com.intuit.spc.authorization.ui.challenge.onetimepassword.editor.ConfirmationEditorData;
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.ConfirmationSender;
import com.intuit.spc.authorization.ui.challenge.onetimepassword.updateuserinfo.RecordContactInfoDelegate;
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.ConfirmationVerifier;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.util.CommonUtil;
import com.intuit.spc.authorization.util.FragmentExtensions;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class WelcomeBackAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements RecordContactInfoStatusHandler, AlertDialogFragment.OnClickListener {

    /**
     * Argument key under which the caller stores the serialized WelcomeBackDataObject.
     */
    public static final String ARG_WELCOME_BACK_DATA_OBJECT = "ARG_WELCOME_BACK_DATA_OBJECT";
    /**
     * Assigned only in onCreate when the restore check passes; the completion callback and the
     * dialog handler read it.
     */
    WelcomeBackDataObject welcomeBackDataObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check consumes a one-shot flag in the arguments, so the update request is sent once
        // per argument bundle and skipped when the fragment is rebuilt from saved state.
        if (CommonUtil.isNotFromAppKillRestore(getArguments())) {

            welcomeBackDataObject = (WelcomeBackDataObject) getArguments().getSerializable(ARG_WELCOME_BACK_DATA_OBJECT);

            // Only "continue" and "skip" (any case) get a progress message; any other action sends
            // the request with no dialog shown.
            if ("continue".equalsIgnoreCase(welcomeBackDataObject.getAction())) {
                displayProgressDialog(R.string.updating_info);
            } else if ("skip".equalsIgnoreCase(welcomeBackDataObject.getAction())) {
                displayProgressDialog(R.string.skipping_update_info);
            }

            // Passing this as the handler makes the client report back through
            // recordContactInfoStatusCompleted.
            authorizationClientActivityInteraction.getAuthorizationClient().recordContactInfoStatusAsync(welcomeBackDataObject.getAction(),
                    welcomeBackDataObject.getEmail(), welcomeBackDataObject.getUsername(), welcomeBackDataObject.getFirstName(),
                    welcomeBackDataObject.getLastName(), welcomeBackDataObject.getPhoneNumber(), welcomeBackDataObject.getPassword(),
                    welcomeBackDataObject.isEmailUpdateRequired(), welcomeBackDataObject.isUsernameUpdateRequired(),
                    welcomeBackDataObject.isFullNameUpdateRequired(), welcomeBackDataObject.isPhoneUpdateRequired(),
                    welcomeBackDataObject.isPhoneVerificationRequired(), welcomeBackDataObject.isPasswordRequired(), this);
        }
    }

    @Override
    protected void setButtonsAndLinksEnabled() {
        // Re-enables the continue button on the target WelcomeBackFragment, but only while both
        // fragments are attached, since the cast and call need a live target.
        if (CommonUtil.isFragmentNotNullAndAttached(this) && isTargetFragmentNotNullAndAttached()) {
            ((WelcomeBackFragment) getTargetFragment()).enableContinueButtonIfNeeded();
        }
    }

    @Override
    public void recordContactInfoStatusCompleted(final Exception exception) {

        // The result can arrive after this fragment has left its activity; returning early avoids
        // touching dialogs or getActivity() on a detached fragment.
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
            return;
        }

        dismissProgressDialog();

        if (exception != null) {

            // send analytics screen id update_user_failure
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("event.screen_id", "update_user_failure");
            eventProperties.put("event.properties.error_domain", MetricsEventBroadcaster.getErrorDomain(getClass().getPackage()));
            eventProperties.put("event.event_category", "error");
            MetricsEventBroadcaster.broadcastEvent("update_user_failure", eventProperties,
                    getOfferingId(), getUserIdPseudonym());

            Bundle args = new Bundle();

            // A "continue" failure gets a single OK button, while a "skip" failure also gets a
            // Skip negative button, which onClick turns into continuing the sign-in anyway.
            if ("continue".equalsIgnoreCase(welcomeBackDataObject.getAction())) {
                args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.welcome_back_error_title);
                args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);

                // The password field is flagged only when an IdentityServerException's message
                // matches the localized password-required text, ignoring case; onClick reads this
                // flag when OK is pressed.
                if (exception instanceof IdentityServerException && exception.getLocalizedMessage() != null && exception.getLocalizedMessage().
                        equalsIgnoreCase(getActivity().getApplicationContext().getString(R.string.welcome_back_error_password_required_message))) {
                    args.putBoolean("ARG_SHOW_PASSWORD_FIELD", true);
                }

            } else if ("skip".equalsIgnoreCase(welcomeBackDataObject.getAction())) {
                args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.welcome_back_generic_error_title);
                args.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.skip);
                args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_dismiss);
            }

            // Falls back to a fixed text when the exception has no localized message, so the
            // dialog always shows something.
            args.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE",
                    (exception.getLocalizedMessage() == null) ? "Unexpected error" : exception.getLocalizedMessage());

            Logger.getInstance().log(exception);

            // This fragment is the dialog's click listener, so button presses arrive in onClick
            // with these same args.
            authorizationClientActivityInteraction.presentAlertDialog(args, this, "UnableToUpdateDialog");

        } else {

            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("event.screen_id", "update_user_success");
            eventProperties.put("event.event_category", "api");
            MetricsEventBroadcaster.broadcastEvent("update_user_success", eventProperties,
                    getOfferingId(), getUserIdPseudonym());

            // SMS verification runs only when it is required and the action is not "skip"; for
            // example, required with "continue" pushes the OTP screen, while required with "skip"
            // goes straight to post-sign-in tasks.
            if (welcomeBackDataObject.isPhoneVerificationRequired() && !"skip".equalsIgnoreCase(welcomeBackDataObject.getAction())) {
                // show phone MFA (SMS)

                OneTimePasswordChallengeFragment.Config config = new OneTimePasswordChallengeFragment.Config(
                        new ConfirmationSender(welcomeBackDataObject.getFormattedNationalNumber(), BaseMFATransaction.ChallengeType.SMS),
                        new ConfirmationVerifier(),
                        new EditBehaviour.ShowEditorDialog(
                                new ConfirmationEditorData(welcomeBackDataObject.getFormattedNationalNumber(),
                                        welcomeBackDataObject.getDefaultPhoneList(), Calendar.getInstance().getTime().getTime()),
                                new RecordContactInfoDelegate(welcomeBackDataObject.getUsername())),
                        welcomeBackDataObject.isPhoneVerificationForced() ? R.string.mfa_try_again_later : R.string.skip,
                        null
                );

                // If verification is forced, the secondary button reads "try again later" instead
                // of "skip"; the editor data is stamped with the current time in milliseconds.
                final OneTimePasswordChallengeFragment otpFragment = OneTimePasswordChallengeFragment.Companion.newInstance(config);
                authorizationClientActivityInteraction.pushFragmentOntoStack(otpFragment, true, false);
                // The result ViewModel is scoped to the OTP fragment, so this fragment observes
                // the same instance the challenge reports into; the observers below use this
                // fragment as lifecycle owner.
                final ChallengeResultModel challengeResultModel = new ViewModelProvider(otpFragment).get(ChallengeResultModel.class);

                challengeResultModel.getChallengePassedEvent().observe(this, new Observer<Unit>() {
                    @Override
                    public void onChanged(@Nullable final Unit unused) {
                        // A passed challenge finishes sign-in with the stored username and scopes.
                        proceedToPostSignInTasks(welcomeBackDataObject.getUsername(), welcomeBackDataObject.getScopes());
                    }
                });

                challengeResultModel.getChallengeFailedEvent().observe(this, new Observer<Unit>() {
                    @Override
                    public void onChanged(@Nullable final Unit unused) {
                        // A failed challenge pops the parent's back stack through the state-safe
                        // helper instead of finishing sign-in.
                        FragmentExtensions.safePopParentBackStack(WelcomeBackAsyncBackgroundTaskFragment.this);
                    }
                });

                challengeResultModel.getAdditionalChallengeRequiredEvent().observe(this, new Observer<AdditionalChallenge>() {
                    @Override
                    public void onChanged(@Nullable final AdditionalChallenge ignored) {
                        // A request for an additional challenge is treated like success; its value
                        // is ignored.
                        proceedToPostSignInTasks(welcomeBackDataObject.getUsername(), welcomeBackDataObject.getScopes());
                    }
                });

            } else {
                proceedToPostSignInTasks(welcomeBackDataObject.getUsername(), welcomeBackDataObject.getScopes());
            }
        }
    }

    /**
     * Left empty, so the back button does nothing while this task fragment is showing.
     */
    @Override
    public void backButtonClicked(ImageButton imageButton) {

    }

    @Override
    public void onClick(AlertDialogFragment alertDialogFragment, Bundle args, int whichButton) {
        // BUTTON_NEGATIVE exists only on the "skip" failure dialog; any button other than negative
        // or positive is ignored.
        switch (whichButton) {
            case DialogInterface.BUTTON_NEGATIVE:
                proceedToPostSignInTasks(welcomeBackDataObject.getUsername(), welcomeBackDataObject.getScopes());
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // If password field was required for this update, display it in welcome fragment
                if (args.getBoolean("ARG_SHOW_PASSWORD_FIELD")) {
                    // The welcome-back screen is found by its class-name tag in the parent
                    // manager; if it is not there, nothing is shown.
                    WelcomeBackFragment target = (WelcomeBackFragment) getParentFragmentManager().findFragmentByTag(WelcomeBackFragment.class.getName());
                    if (target != null) {
                        target.displayPassword();
                    }
                }
                break;
        }
    }
}
