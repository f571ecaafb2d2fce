/*
 * Shows the new-password screen, either for a forced password update after sign-in or for step-up.
 * A CreatePasswordView checks the input and reports through the CreatePasswordDelegate callbacks,
 * which turn the continue button on and off. Tapping the button or using the keyboard action hands
 * the password to an UpdatePasswordAsyncBackgroundTaskFragment. That fragment receives this
 * fragment's arguments and targets this fragment, so it can re-enable the button. Text sizes
 * depend on whether the arguments mark the flow as step-up. Back either cancels step-up and
 * finishes the activity, or returns to sign-in.
 */
package com.intuit.spc.authorization.ui.updatepassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordDelegate;
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * @exclude
 * This fragment presents the user with a field where he/she needs to enter the new password.
 */
public class UpdatePasswordFragment extends BaseAuthorizationClientActivityFragment implements CreatePasswordDelegate {

    private View fragmentView;
    private TextView titleTextView;
    private TextView messageTextView;
    private CreatePasswordView createPasswordView;
    private Button continueButton;
    /**
     * Username of the default authorization client, refreshed on each resume and returned by
     * getUserId.
     */
    private String mUserId;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {

        fragmentView = layoutInflater.inflate(R.layout.update_password, container, false);

        // Initialize the Create Password View
        createPasswordView = (CreatePasswordView) fragmentView.findViewById(R.id.create_password_View);
        createPasswordView.setCreatePasswordDelegate(this);
        createPasswordView.setScreenId("Password Update");

        titleTextView = (TextView) fragmentView.findViewById(R.id.update_pw_title_TV);
        messageTextView = (TextView) fragmentView.findViewById(R.id.update_pw_message_TV);
        continueButton = (Button) fragmentView.findViewById(R.id.update_pw_continue_Button);

        // Colors are resolved through the application context from resources, the same in both
        // flows.
        final int viewBackgroundColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.view_background_color);
        final int titleTextColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.title_color_no_background);
        final int buttonTextColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.primary_button_text_color);

        // Step-up uses its own title and message sizes, sign-in uses the general title and input
        // sizes, and the button size is the same in both.
        boolean isStepUp = isStepUpFlow();

        // Set up text size
        int titleTextSize = getResources().getInteger(isStepUp ? R.integer.step_up_title_size :
                R.integer.title_text_size);
        int messageTextSize = getResources().getInteger(isStepUp ? R.integer.step_up_message_size :
                R.integer.input_text_size);
        int buttonTextSize = getResources().getInteger(R.integer.button_text_size);

        fragmentView.setBackgroundColor(viewBackgroundColor);
        titleTextView.setTextColor(titleTextColor);
        messageTextView.setTextColor(titleTextColor);
        continueButton.setTextColor(buttonTextColor);
        titleTextView.setTextSize(titleTextSize);
        messageTextView.setTextSize(messageTextSize);
        continueButton.setTextSize(buttonTextSize);

        // The button starts disabled; the password view enables it through onPasswordChanged once
        // the input is valid.
        configureContinueButton();
        Map<String, String> data = new HashMap<>();
        data.put("event.screen_id", "Password Update");
        data.put("event.event_category", "page");
        MetricsEventBroadcaster.broadcastEvent("pageView", data, getOfferingId());
        return fragmentView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // Read on resume rather than on creation, so it reflects the client's current user
        // whenever the screen comes back.
        mUserId = authorizationClientActivityInteraction.getDefaultAuthorizationClient().getUsername();
    }

    private boolean isStepUpFlow() {
        return BaseFlowConfiguration.FlowType.STEP_UP == getArguments().getSerializable("ARG_FLOW_TYPE");
    }

    /**
     * Disables the continue button initially and sets its click listener.
     */
    private void configureContinueButton() {

        // getFraction with base 1 returns the resource fraction itself, used as the alpha of the
        // dimmed, disabled button.
        continueButton.setAlpha(getResources().getFraction(R.fraction.primary_button_passive_alpha, 1, 1));
        continueButton.setEnabled(false);
        InstrumentationCallbacks.setOnClickListenerCalled(continueButton, new View.OnClickListener() {

            /**
             * Method invoked to handle clicks on the Continue button.
             * Clears the current focus and starts the password update.
             */
            @Override
            public void onClick(final View view) {
                // Focus is cleared, when there is any, before the update starts.
                if (null != getActivity().getCurrentFocus()) {
                    getActivity().getCurrentFocus().clearFocus();
                }
                updatePassword("Bottom Button");
            }
        });
    }

    private void updatePassword(final String elementId) {
        final String newPassword = createPasswordView.getPassword();
        // A null password from the view stops here, with no analytics event and no async work. The
        // elementId records whether the button or the keyboard triggered the update.
        if (null == newPassword) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("event.screen_id", "Password Update");
        data.put("event.properties.ui_element.id", elementId);
        data.put("event.event_category", "dom");
        MetricsEventBroadcaster.broadcastEvent("click", data, getOfferingId());

        authorizationClientActivityInteraction.dismissKeyboard();

        // Reuses the same arguments bundle, so the flow type and existing password given to this
        // screen reach the async fragment together with the new password.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("ARG_PASSWORD", newPassword);
        // Marks a fresh start, so the async fragment shows its progress dialog.
        args.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", true);
        final UpdatePasswordAsyncBackgroundTaskFragment updatePasswordAsyncBackgroundTaskFragment = new UpdatePasswordAsyncBackgroundTaskFragment();
        // Targeting this fragment lets the async fragment's setButtonsAndLinksEnabled reach back
        // to enableContinueButtonIfNeeded.
        updatePasswordAsyncBackgroundTaskFragment.setTargetFragment(this, 0);
        updatePasswordAsyncBackgroundTaskFragment.setArguments(args);
        executeAsyncTaskFragment(updatePasswordAsyncBackgroundTaskFragment);
    }

    /**
     * Either enable or disable the Continue button.
     *
     * @param enabled Enable or disable the continue button.
     */
    private void setContinueButtonEnabled(final boolean enabled) {

        // Full alpha when enabled and the passive alpha fraction when disabled, matching the
        // initial state set in configureContinueButton.
        if (enabled) {
            continueButton.setAlpha(1);
        } else {
            continueButton.setAlpha(getResources().getFraction(R.fraction.primary_button_passive_alpha, 1, 1));
        }
        continueButton.setEnabled(enabled);
    }

    /**
     * Will enable the continue button if the entered password is valid.
     */
    public void enableContinueButtonIfNeeded() {

        // Re-checks the password view, so the button is enabled again only if the current input is
        // still valid.
        setContinueButtonEnabled(createPasswordView.isValid());
    }

    @Override
    public void backButtonClicked(final ImageButton button) {
        // Removes any running async fragment and cancels the client's update task before leaving
        // the screen.
        removeOldAsyncFragment(UpdatePasswordAsyncBackgroundTaskFragment.class.getName());
        authorizationClientActivityInteraction.getDefaultAuthorizationClient().cancelUpdatePasswordAsyncTask();
        if (isStepUpFlow()) {
            // Step-up cancel: a local broadcast announces the cancellation, then the activity is
            // told to finish.
            Intent stepUpCancelIntent = new Intent("ACTION_ON_STEP_UP_CANCEL");
            authorizationClientActivityInteraction.sendLocalBroadcast(stepUpCancelIntent);
            authorizationClientActivityInteraction.activityShouldFinish(this);
        } else {
            // Take the user back to the Sign In screen because they backed out of Forced Password Update.
            authorizationClientActivityInteraction.signInAgain("user backed out from Forced Password Update", false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEmailUserId() {
        // The user id handed to the password view is a username, never an email.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUserId() {
        return mUserId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleCreatePasswordEditorAction() {
        // The keyboard action runs the same update as the button, recorded with a different
        // element id.
        updatePassword("Keyboard");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPasswordChanged(final boolean valid) {
        // The validity reported by the password view decides the button state directly.
        setContinueButtonEnabled(valid);
    }


}
