/*
 * Asks for the App PIN before changing passcode settings, then acts on a MODE value: 1 pushes the
 * create-passcode screen, and 2 disables passcode locking, resets the failure count and finishes
 * the activity. A correct PIN and a successful fingerprint check both reach the same mode switch,
 * the latter through FingerprintAuthenticationDialogFragment with this fragment as its target.
 * MODE comes from the arguments, falling back to a static value saved in onSaveInstanceState and
 * restored in onCreate. A wrong PIN, or any entry once five failures are recorded, only reports a
 * metric and shakes the fields; nothing here signs the user out.
 */
package com.intuit.spc.authorization.ui.passcode;

import androidx.fragment.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.LogUtil;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.ui.fingerprint.FingerprintAuthenticationDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class RemovePasscodeChallengeFragment extends BasePasscodeFragment implements Animation.AnimationListener,
        FingerprintAuthenticationDialogFragment.FingerprintAuthenticationCallback {

    /**
     * Static, so one value is shared by every instance in the process; -1 matches no case in the
     * mode switches.
     */
    private static int currentMode = -1;

    /**
     * The configuration's bundle becomes the arguments, which is where the MODE value is read
     * from.
     */
    public static RemovePasscodeChallengeFragment newInstance(RemovePasscodeConfiguration removePasscodeConfiguration) {
        RemovePasscodeChallengeFragment removePasscodeChallengeFragment = new RemovePasscodeChallengeFragment();
        removePasscodeChallengeFragment.setArguments(removePasscodeConfiguration.getBundle());
        return removePasscodeChallengeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment restores the saved mode; a fresh one keeps whatever the static
        // already holds.
        if (savedInstanceState != null) {
            currentMode = savedInstanceState.getInt("MODE");
        }
        numpadBundle.putBoolean("ALLOW_FINGERPRINT", true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        headlineTextView.setText(R.string.remove_passcode_challenge_headline);
        secondLineTextView.setText(R.string.remove_passcode_challenge_second_line);

        // Metrics: Page View
        Map<String, String> properties = new HashMap<>();
        properties.put("event.screen_id", "Application Unlock");
        properties.put("event.properties.mode", "Unlocking Application");
        properties.put("event.event_category", "page");
        MetricsEventBroadcaster.broadcastEvent("pageView", properties, getOfferingId(), null);
        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the MODE from the arguments, not currentMode; when the arguments lack MODE, -1 is
        // saved.
        outState.putInt("MODE", getArguments().getInt("MODE", -1));
    }

    /**
     * Override of base implementation that handles the processing of a passcode entry.  This validates the
     * entered passcode and, on success, carries out the requested mode.
     *
     * @param enteredPasscode Passcode as entered by the user.
     */
    @Override
    protected void passcodeEntryCompleted(final char[] enteredPasscode) {
        final AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
        boolean isValidPasscode = false;

        // With 5 or more recorded failures validation is skipped, so even a correct PIN takes the
        // failure path.
        if (authorizationClient.getFailedPasscodeAttemptCount() < 5) {
            try {
                isValidPasscode = authorizationClient.validatePasscode(enteredPasscode, true);
            } catch (final Exception e) {
                // After this call control still falls through to the failure branch, since
                // isValidPasscode stays false.
                authorizationClientActivityInteraction.signInAgain(getString(R.string.sign_in_again_on_error_message), true);
            }
        }

        if (isValidPasscode) {
            // Metrics: Successfully Entered Passcode
            Map<String, String> successProperties = new HashMap<>();
            successProperties.put("event.screen_id", "Application Unlock");
            successProperties.put("event.event_category", "appSession");
            successProperties.put("event.properties.application_unlock_method", "passcode");
            MetricsEventBroadcaster.broadcastEvent("application_unlock", successProperties, getOfferingId(), null);

            // Passcode login success
            resetPasscodeCharArray();

            // Arguments win and currentMode is used only when they have no MODE; a value other
            // than 1 or 2 leaves the screen unchanged after a correct PIN.
            switch(getArguments().getInt("MODE", currentMode)) {
                case 1:
                    startCreatePasscodeActivity();
                    break;
                case 2:
                    LogUtil.d(TAG, "Remove Passcode HERE");
                    removePasscode();
                    break;
            }

        } else {
            // Failed passcode login attempt
            // Metrics: Failed Passcode Entry
            Map<String, String> failureProperties = new HashMap<>();
            failureProperties.put("event.screen_id", "Application Unlock");
            failureProperties.put("event.event_category", "error");
            failureProperties.put("event.properties.application_unlock_method", "passcode");
            failureProperties.put("event.properties.error.detail", getString(R.string.incorrect_passcode_headline));
            failureProperties.put("event.properties.error.transient", "false");
            failureProperties.put("event.properties.error.correctable_by_user", "true");
            MetricsEventBroadcaster.broadcastEvent("application_unlock", failureProperties, getOfferingId(), null);

            // The shake reports back to onAnimationEnd, which only clears the buffer, so the user
            // can simply try again.
            passcodeDisplayFragment.animateShakePasscodeFields(this);

            // Counts strictly above 5 are only logged; by then every entry already skips
            // validation.
            if (authorizationClient.getFailedPasscodeAttemptCount() > 5) {
                LogUtil.d(TAG, ">>>>>> Exceeded maximum allowed passcode login attempts!");
            }
        }
    }

    /**
     * User pressed the Back button.  This means the login attempt was aborted.
     *
     * @param button Button that was pressed.
     */
    @Override
    public void backButtonClicked(final ImageButton button) {
        // Leaving without a PIN finishes the activity and leaves the passcode settings as they
        // were.
        authorizationClientActivityInteraction.activityShouldFinish(this);
    }

    /**
     * User pressed the Cancel button.  For this fragment, this really means that the user wants to try using their
     * fingerprint to unlock.
     *
     * @param button Button that was pressed.
     */
    @Override
    public void numberPadCancelButtonClicked(final ImageButton button) {
        useFingerprintLocking();
    }

    /**
     * Allow the user to use their fingerprint to unlock the app.  The fingerprint required dialog will show, and handle the rest.
     */
    private void useFingerprintLocking() {
        // Without a fragment manager, as when the fragment is detached, the tap does nothing.
        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager != null) {
            FingerprintAuthenticationDialogFragment fingerprintAuthenticationDialogFragment = new FingerprintAuthenticationDialogFragment();
            fingerprintAuthenticationDialogFragment.setTargetFragment(this, 0);
            fingerprintAuthenticationDialogFragment.show(fragmentManager, TAG);
        }
    }

    /**
     * Method called when the user indicates during fingerprint authentication that they want to continue on with PIN instead.
     */
    @Override
    public void onFingerprintAuthenticationUseAlternate() {
        // Choosing the PIN instead only logs an error; no other state changes here.
        Logger.getInstance().logError("onFingerprintAuthenticationPin called!");
    }

    @Override
    public boolean allowAlternate() {
        return true;
    }

    @Override
    public int getAlternateMessage() {
        return -1;
    }

    /**
     * Method called when the fingerprint authentication was successful.
     */
    @Override
    public void onFingerprintAuthenticationSuccess() {
        // Same switch as for a correct PIN, but with no success metric, no buffer reset and no
        // failed-attempt gate.
        switch(getArguments().getInt("MODE", currentMode)) {
            case 1:
                startCreatePasscodeActivity();
                break;
            case 2:
                LogUtil.d(TAG, "Remove Passcode HERE");
                removePasscode();
                break;
        }
    }

    /**
     * Method called when fingerprint authentication failed.
     */
    @Override
    public void onFingerprintAuthenticationFailure() {
    }

    private void startCreatePasscodeActivity() {
        // The activity is not finished here; a new CreatePasscodeFragment is pushed to continue
        // the flow.
        authorizationClientActivityInteraction.pushFragmentOntoStack(new CreatePasscodeFragment(), true);
    }

    private void removePasscode() {
        AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();

        // The count is reset and the activity finished only if disabling succeeds; an exception
        // from either call skips the rest, is only logged, and leaves the user on this screen.
        try {
            authorizationClient.disablePasscodeLocking();
            authorizationClient.resetFailedPasscodeAttemptCount();
            authorizationClientActivityInteraction.activityShouldFinish(this);
        } catch (Exception e) {
            Logger.getInstance().logError(e.getMessage());
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Clears the entry after the failure shake so the next attempt starts empty.
        resetPasscodeCharArray();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }


}
