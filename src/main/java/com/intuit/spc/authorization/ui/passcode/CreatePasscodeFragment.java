package com.intuit.spc.authorization.ui.passcode;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * UI Fragment that allows user to create a new passcode for the device.
 * New passcode should be confirmed by re-enter {@link ReEnterPasscodeFragment}.
 */
public class CreatePasscodeFragment extends BasePasscodeFragment implements DialogInterface.OnClickListener {

    /**
     * Creates a fragment whose arguments come from the given configuration.
     *
     * @param challengeConfigInfo Configuration of the Create Passcode flow.
     * @return The new fragment.
     */
    public static CreatePasscodeFragment newInstance(final CreatePasscodeConfiguration challengeConfigInfo) {
        CreatePasscodeFragment createPasscodeFragment = new CreatePasscodeFragment();
        // Arguments are attached before the fragment is added, as the fragment framework requires.
        createPasscodeFragment.setArguments(challengeConfigInfo.getBundle());

        return createPasscodeFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the views and assigns headlineTextView and secondLineTextView, so
        // the text can only be set after this call.
        super.onCreateView(inflater, container, savedInstanceState);

        // Set the create passcode headlines
        headlineTextView.setText(R.string.create_passcode_headline);
        secondLineTextView.setText(R.string.create_passcode_second_line);

        Map<String, String> eventMetadata = new HashMap<String, String>();
        eventMetadata.put("event.screen_id", "Passcode Save");
        eventMetadata.put("event.event_category", "page");
        // Sent every time the view is created, including when the fragment is recreated.
        MetricsEventBroadcaster.broadcastEvent("pageView", eventMetadata, getOfferingId(), null);

        return fragmentView;
    }

    /**
     * Called after the final (4th) digit has been entered.  A valid passcode leads to
     * the re-enter screen; a disallowed one is rejected with an alert.
     *
     * @param passcode Array of 4 user entries.
     */
    @Override
    protected void passcodeEntryCompleted(final char[] passcode) {
        if (isValidPasscode(passcode)) {
            // Display the Re-enter Passcode View
            resetPasscodeCharArray();

            // Present the ReEnterPasscodeFragment
            Bundle confirmPasscodeBundle = new Bundle();
            confirmPasscodeBundle.putCharArray("PASSCODE_INITIAL_ATTEMPT", passcode);

            ReEnterPasscodeFragment confirmPasscodeFragment = new ReEnterPasscodeFragment();
            confirmPasscodeFragment.setArguments(confirmPasscodeBundle);
            authorizationClientActivityInteraction.pushFragmentOntoStack(confirmPasscodeFragment, true);
        } else {
            Map<String, String> eventMetadata = new HashMap<String, String>();
            eventMetadata.put("event.screen_id", "Passcode Save");
            eventMetadata.put("event.properties.error.detail", getString(R.string.invalid_passcode_dialog_message));
            eventMetadata.put("event.properties.error.transient", "false");
            eventMetadata.put("event.properties.error.correctable_by_user", "true");
            eventMetadata.put("event.event_category", "error");
            // Sent before the reset, and the error detail uses the same message string the alert
            // shows.
            MetricsEventBroadcaster.broadcastEvent("weak_passcode_blocked", eventMetadata, getOfferingId(), null);

            // Cleared so the user starts over after dismissing the alert.
            resetPasscodeCharArray();

            Bundle alertBundle = new Bundle();
            alertBundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.invalid_passcode_dialog_title);
            alertBundle.putInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID", R.string.invalid_passcode_dialog_message);
            alertBundle.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.invalid_passcode_dialog_ok_button_text);
            authorizationClientActivityInteraction.presentAlertDialog(alertBundle, null, "InvalidPasscodeDialog");
        }
    }

    /**
     * @param passcodeEntry The passcode entered by the user.
     * @return True if user's passcode entry isn't one of {@link PasscodeConstants#DISALLOWED_PASSCODES}.
     */
    private boolean isValidPasscode(final char[] passcodeEntry) {
        boolean validPasscode = true;

        // Each entry is cast to char[], so DISALLOWED_PASSCODES must hold only char arrays.
        Iterator disallowedPasscodePatterns = PasscodeConstants.DISALLOWED_PASSCODES.iterator();
        // The loop stops at the first match. Arrays.equals compares length and contents, not
        // identity.
        while (disallowedPasscodePatterns.hasNext() && validPasscode) {
            char[] pattern = (char[]) disallowedPasscodePatterns.next();
            if (Arrays.equals(pattern, passcodeEntry)) {
                validPasscode = false;
            }
        }

        return validPasscode;
    }

    /**
     * Called when the "cancel" round button on the number pad is clicked, when not applicable.
     *
     * @param cancelButton {@link ImageButton} clicked, can be <tt>null</tt>.
     */
    @Override
    public void numberPadCancelButtonClicked(ImageButton cancelButton) {
        // Do nothing
    }

    /**
     * Called when a list menu option or a view's "back" arrow is clicked.
     *
     * @param backButton {@link ImageButton} clicked, can be <tt>null</tt>.
     */
    @Override
    public void backButtonClicked(ImageButton backButton) {
        // The analytics event is sent before the activity is asked to finish.
        broadcastAnalyticsCancelEvent();

        // Finish the hosting activity
        authorizationClientActivityInteraction.activityShouldFinish(this);
    }

    /**
     * Back navigation is reported as a "click" in the "dom" category for the same screen id as the
     * page view.
     */
    private void  broadcastAnalyticsCancelEvent() {
        Map<String, String> eventMetadata = new HashMap<String, String>();
        eventMetadata.put("event.screen_id", "Passcode Save");
        eventMetadata.put("event.event_category", "dom");
        MetricsEventBroadcaster.broadcastEvent("click", eventMetadata, getOfferingId(), null);
    }

    /**
     * Called when a button is clicked on an AlertDialog presented by this fragment.
     *
     * @param dialog {@link DialogInterface} in which the button was clicked.
     * @param which Value indicating which button was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
