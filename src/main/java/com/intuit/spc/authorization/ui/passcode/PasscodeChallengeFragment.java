/*
 * Runs the App PIN unlock screen: the entered PIN is checked by the default AuthorizationClient
 * unless five or more failures are already recorded, and each outcome is reported through
 * MetricsEventBroadcaster. A match brings back a confirmation-code or welcome-back fragment found
 * by class-name tag, or else finishes the activity, then unlocks the client and broadcasts
 * ACTION_PASSCODE_CHALLENGE_PASSED. A miss shakes the fields with this fragment as listener, so
 * onAnimationEnd runs next and checks the attempt limit. Reaching the limit, or pressing Back,
 * disables passcode locking and starts a background sign-out, with token deletion and bailout as
 * the fallback.
 */
package com.intuit.spc.authorization.ui.passcode;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.AuthorizationClientActivity;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.SecureDataException;
import com.intuit.spc.authorization.ui.mfa.confirmationcodeentry.ConfirmationCodeEntryFragment;
import com.intuit.spc.authorization.ui.signout.SecureChallengeSignOutAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.signout.SignOutAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.welcomeback.WelcomeBackFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * This fragment prompts the user to enter their App PIN in order to continue.
 */
public class PasscodeChallengeFragment extends BasePasscodeFragment implements Animation.AnimationListener {

    /**
     * Carries the configuration's bundle over as fragment arguments, so the settings are still
     * there when the system recreates the fragment.
     */
    public static PasscodeChallengeFragment newInstance(PasscodeChallengeConfiguration passcodeChallengeConfiguration) {
        PasscodeChallengeFragment passcodeChallengeFragment = new PasscodeChallengeFragment();
        passcodeChallengeFragment.setArguments(passcodeChallengeConfiguration.getBundle());
        return passcodeChallengeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add "Allow FingerPrint" option so that number pad shows the fingerprint option if available
        numpadBundle.putBoolean("ALLOW_FINGERPRINT", true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Called first; headlineTextView, secondLineTextView and fragmentView used below are
        // base-class fields that this file never assigns.
        super.onCreateView(inflater, container, savedInstanceState);
        headlineTextView.setText(R.string.challenge_headline);
        secondLineTextView.setText(R.string.challenge_second_line);

        // Metrics: Page View
        Map<String, String> properties = new HashMap<>();
        properties.put("event.screen_id", "Application Unlock");
        properties.put("event.properties.mode", "Unlocking Application");
        properties.put("event.event_category", "page");
        // Sent each time a view is created, so coming back to this screen with a fresh view logs
        // another pageView event.
        MetricsEventBroadcaster.broadcastEvent("pageView", properties, getOfferingId());

        return fragmentView;
    }

    @Override
    protected void passcodeEntryCompleted(final char[] enteredPasscode) {
        final AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
        // Read before validation, so the limit check below uses the count as it stood before this
        // entry.
        final int failedPasscodeAttemptCount = authorizationClient.getFailedPasscodeAttemptCount();
        boolean isValidPasscode = false;

        // At 5 or more failures validation is skipped and isValidPasscode stays false, so the
        // entry takes the failure branch and the shake's onAnimationEnd starts the sign-out.
        if (failedPasscodeAttemptCount < 5) {

            try {
                isValidPasscode = authorizationClient.validatePasscode(enteredPasscode, true);
            } catch (final Exception e) {
                Logger.getInstance().logWarn(TAG + ": " + e.toString());
                // Control still reaches the failure branch after this call, because
                // isValidPasscode is still false, so the failure metric and the shake also run.
                authorizationClientActivityInteraction.signInAgain(getString(R.string.sign_in_again_on_error_message), true);
            }
        }

        if (isValidPasscode) {
            // Metrics: Application Unlock Success
            Map<String, String> successProperties = new HashMap<>();
            successProperties.put("event.screen_id", "Application Unlock");
            successProperties.put("event.event_category", "appSession");
            successProperties.put("event.properties.application_unlock_method", "passcode");
            MetricsEventBroadcaster.broadcastEvent("application_unlock", successProperties, getOfferingId());

            // Requires the host to be an AuthorizationClientActivity or null; a null host leads
            // straight to finishing.
            AuthorizationClientActivity activity = (AuthorizationClientActivity) getActivity();
            boolean shouldComplete = false;
            if (activity != null) {
                FragmentManager fragmentManager = activity.getFragmentManager();
                if (fragmentManager != null) {
                    // A confirmation-code fragment still held by the fragment manager wins over a
                    // welcome-back fragment; either one is shown again instead of ending the
                    // activity.
                    if (fragmentManager.findFragmentByTag(ConfirmationCodeEntryFragment.class.getName()) != null) {
                        activity.pushFragmentOntoStack(fragmentManager.findFragmentByTag(ConfirmationCodeEntryFragment.class.getName()),
                                false);
                    } else if (fragmentManager.findFragmentByTag(WelcomeBackFragment.class.getName()) != null) {
                        activity.pushFragmentOntoStack(fragmentManager.findFragmentByTag(WelcomeBackFragment.class.getName()), false);
                    } else {
                        shouldComplete = true;
                    }
                } else {
                    shouldComplete = true;
                }
            } else {
                shouldComplete = true;
            }
            // Reached when there is no screen to return to, or no activity or fragment manager to
            // look in.
            if (shouldComplete) {
                authorizationClientActivityInteraction.activityShouldFinish(this);
            }

            // The base-class passcode buffer is reset on both the resume and the finish paths,
            // before the unlock is signalled.
            resetPasscodeCharArray();
            // Signal completion.
            notifyOnSuccessfulPasscodeChallenge();
        } else {
            // The failure is reported as non-transient and user-correctable, with the
            // incorrect-PIN headline string as its detail.
            Map<String, String> failureProperties = new HashMap<>();
            failureProperties.put("event.screen_id", "Application Unlock");
            failureProperties.put("event.event_category", "error");
            failureProperties.put("event.properties.application_unlock_method", "passcode");
            failureProperties.put("event.properties.error.detail", getString(R.string.incorrect_passcode_headline));
            failureProperties.put("event.properties.error.transient", "false");
            failureProperties.put("event.properties.error.correctable_by_user", "true");
            MetricsEventBroadcaster.broadcastEvent("application_unlock", failureProperties, getOfferingId());
            headlineTextView.setText(R.string.incorrect_passcode_headline);
            secondLineTextView.setText(R.string.incorrect_passcode_second_line);
            // Passing this fragment as listener makes onAnimationEnd run when the shake finishes;
            // the buffer reset and the attempt-limit check wait until then.
            passcodeDisplayFragment.animateShakePasscodeFields(this);
        }
    }

    /**
     * User pressed the Back button.
     *
     * @param button Button that was pressed.
     */
    @Override
    public void backButtonClicked(final ImageButton button) {
        Logger.getInstance().logInfo("User cancelled App PIN challenge!");
        AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
        // Backing out is handled like running out of attempts: the PIN is removed and the user is
        // signed out.
        clearAppPinAndSignOut(authorizationClient);
    }

    /**
     * User pressed the Cancel button.  For this fragment, this really means that the user wants to try using their
     * fingerprint to unlock.
     *
     * @param button Button that was pressed.
     */
    @Override
    public void numberPadCancelButtonClicked(final ImageButton button) {
        // Present the fingerprint fragment
        Activity activity = getActivity();
        // instanceof is also false for a null activity, so a detached fragment ignores the tap.
        if (activity instanceof AuthorizationClientActivity) {
            ((AuthorizationClientActivity) activity).presentFingerprintFragment();
        }
    }

    /**
     * Delete the PIN and sign out.
     */
    private void clearAppPinAndSignOut(AuthorizationClient authorizationClient) {
        Logger.getInstance().logInfo("Clear App PIN and Sign Out!");

        // A failure to disable locking is only logged; the sign-out below starts regardless.
        try {
            authorizationClient.disablePasscodeLocking();
        } catch (Exception e) {
            Logger.getInstance().logError(e.getMessage());
        }

        executeAsyncSignOutTaskFragment();
    }

    /**
     * This will run the sign out task so the user can sign back in.  This is an asynchronous task.
     */
    protected void executeAsyncSignOutTaskFragment() {
        try {
            // The sign-out runs in a headless fragment added with no container and tagged with its
            // class name; its arguments give APP_PIN_FAILURE as the cause and the failure sign-out
            // action string.
            SignOutAsyncBackgroundTaskFragment signOutAsyncBackgroundTaskFragment = new SecureChallengeSignOutAsyncBackgroundTaskFragment();
            Bundle args = new Bundle();
            args.putSerializable("ARG_SIGNOUT_CAUSE",
                    SignOutAsyncBackgroundTaskFragment.SignoutCause.APP_PIN_FAILURE);
            args.putString(SecureChallengeSignOutAsyncBackgroundTaskFragment.SIGNOUT_ACTION_INTENT,
                    "ACTION_PASSCODE_FAILURE_SIGN_OUT");
            signOutAsyncBackgroundTaskFragment.setArguments(args);
            // A null fragment manager, or a commit the manager refuses, for example after state
            // has been saved, lands in the catch below.
            getFragmentManager().beginTransaction().add(signOutAsyncBackgroundTaskFragment, signOutAsyncBackgroundTaskFragment.getClass()
                    .getName()).commit();
        } catch (Throwable e) {
            // Fallback when the sign-out fragment cannot be started: token data is deleted
            // directly, a failure there is only logged, and bailout runs in every case.
            Logger.getInstance().logWarn(TAG + ": " + e.toString());
            try {
                authorizationClientActivityInteraction.getDefaultAuthorizationClient().getSecureData().deleteTokenData(null);
            } catch (SecureDataException e1) {
                Logger.getInstance().logError("PasscodeChallengeFragment.executeAsyncSignOutTaskFragment():" + e1.toString());
            }
            authorizationClientActivityInteraction.bailout();
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Runs once the failure shake ends; the buffer is cleared first so the next entry starts
        // empty.
        resetPasscodeCharArray();

        AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
        // Example: when the client reports 5 failures the pads are hidden, so no more digits can
        // be typed, and the PIN is cleared and sign-out begins; at 4 the screen just waits for
        // another try.
        if (authorizationClient.getFailedPasscodeAttemptCount() >= 5) {
            Logger.getInstance().logInfo("Exceeded maximum allowed App PIN login attempts!");
            headlineTextView.setText(R.string.incorrect_passcode_headline);
            secondLineTextView.setText(R.string.confirm_removed_passcode_dialog_title);
            numberPadFragment.fragmentView.setVisibility(View.INVISIBLE);
            passcodeDisplayFragment.fragmentView.setVisibility(View.INVISIBLE);
            clearAppPinAndSignOut(authorizationClient);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    private void notifyOnSuccessfulPasscodeChallenge() {
        AuthorizationClient authorizationClient = getAuthorizationClient();
        // The client is unlocked before the local broadcast is sent, so receivers are notified
        // only after that call returns.
        authorizationClient.unlockApplicationInternal();

        // Notify registered local receivers.
        authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_PASSCODE_CHALLENGE_PASSED"));
    }
}
