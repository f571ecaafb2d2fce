package com.intuit.spc.authorization.ui.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.LogUtil;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * This fragment allows the user to re-enter the same passcode during a create passcode attempt.
 */
public class ReEnterPasscodeFragment extends BasePasscodeFragment implements Animation.AnimationListener {

    /**
     * Set by the first mismatch. It lives only in this instance and is not written to saved state,
     * so a recreated fragment starts again at false.
     */
    boolean failedOnce = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        headlineTextView.setText(R.string.re_enter_passcode_headline);
        secondLineTextView.setText(R.string.re_enter_passcode_second_line);

        // Metrics: Page view
        Map<String, String> properties = new HashMap<>();
        properties.put("event.screen_id", "Passcode Save");
        properties.put("event.event_category", "page");
        MetricsEventBroadcaster.broadcastEvent("pageView", properties, getOfferingId(), null);

        return fragmentView;
    }

    /**
     * Override of base implementation that handles the processing of a passcode entry.  This determines if the
     * re-entered passcode matches the passcode from the previous screen.
     *
     * @param enteredPasscode Passcode as entered by the user.
     */
    @Override
    protected void passcodeEntryCompleted(final char[] enteredPasscode) {
        LogUtil.d(TAG, "passcodeEntryCompleted");

        Bundle arguments = getArguments();
        // Compares the entry with the code from the previous screen, passed as
        // PASSCODE_INITIAL_ATTEMPT. Arrays.equals needs the same length and the same chars, so a
        // missing argument never matches a real entry.
        boolean passcodeMatches = Arrays.equals(arguments.getCharArray("PASSCODE_INITIAL_ATTEMPT"), enteredPasscode);
        if (passcodeMatches) {
            // Metrics: Successfully Saved App PIN
            Map<String, String> properties = new HashMap<>();
            properties.put("event.screen_id", "Passcode Save");
            properties.put("event.event_category", "api");
            MetricsEventBroadcaster.broadcastEvent("passcode_saved", properties, getOfferingId(), null);

            // On a match, the activity is asked to finish, the code is saved as the App PIN, the
            // digits are cleared and local receivers are told creation completed.
            authorizationClientActivityInteraction.activityShouldFinish(this);
            authorizationClientActivityInteraction.getDefaultAuthorizationClient().enablePasscodeLocking(enteredPasscode);
            resetPasscodeCharArray();
            // Notify any registered local receivers via local broadcast.
            authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_CREATE_PASSCODE_COMPLETED"));

        } else {
            // Passcodes don't match.  Show error and shake fields.  The handleConfirmationFailure() method does the rest
            // after the animation finishes.
            secondLineTextView.setText(R.string.create_passcode_reentry_not_matching_second_line);
            passcodeDisplayFragment.animateShakePasscodeFields(this);
        }
    }


    /**
     * User pressed the Back button. Returns to the previous screen.
     *
     * @param button Button that was pressed.
     */
    @Override
    public void backButtonClicked(final ImageButton button) {
        // Goes back to the first-entry screen so the user can choose a different code.
        CommonUtil.safePopBackStack(getFragmentManager());
    }

    /**
     * When no match is found after user re-enters a passcode, the screen is going to shake and we get
     * the onAnimationEnd call.
     *
     * @param animation Animation that ended.
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
        handleConfirmationFailure();
    }

    /**
     * Allows one retry; on a second mismatch the create passcode flow is started over.
     */
    private void handleConfirmationFailure() {
        // The first mismatch only clears the digits for another try. The second finishes this
        // activity and starts a fresh create-passcode flow, so the first code is discarded.
        resetPasscodeCharArray();
        if (failedOnce) {

            authorizationClientActivityInteraction.activityShouldFinish(this);
            authorizationClientActivityInteraction.getDefaultAuthorizationClient().startAuthorizationClientActivity(getActivity(), new CreatePasscodeConfiguration());
        } else {
            failedOnce = true;
        }
    }

    /**
     * Does nothing on this screen.
     *
     * @param button Button that was pressed.
     */
    @Override
    public void numberPadCancelButtonClicked(ImageButton button) {

    }

    /**
     * Required by the interface, but not implemented since we don't care about this event.
     *
     * @param animation Animation object.
     */
    @Override
    public void onAnimationStart(final Animation animation) {

    }

    /**
     * Required by the interface, but not implemented since we don't care about this event.
     *
     * @param animation Animation object.
     */
    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
