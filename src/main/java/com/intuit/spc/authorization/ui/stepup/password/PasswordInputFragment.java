/*
 * Shows a password field during step-up and enables Continue only while the field reports a valid
 * password. The entered password is submitted through a PasswordInputAsyncBackgroundTaskFragment
 * that targets this fragment. The validity flag is kept across recreation via the saved-state
 * bundle. When the check fails, the task fragment calls enableContinueButtonIfNeeded on this
 * fragment to restore the button. The forgot-password link starts account recovery with the
 * client's username, and Back cancels the step-up and finishes the activity.
 */
package com.intuit.spc.authorization.ui.stepup.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.ui.common.view.passwordinput.PasswordInputDelegate;
import com.intuit.spc.authorization.ui.common.view.passwordinput.PasswordInputView;
import com.intuit.spc.authorization.ui.stepup.BaseStepUpFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The type Password input fragment.
 * A Fragment that collect user password.
 */
public class PasswordInputFragment extends BaseStepUpFragment implements PasswordInputDelegate {

    //STATE
    private final static String STATE_IS_VALID_PASSWORD = "STATE_IS_VALID_PASSWORD";

    //UI
    private PasswordInputView passwordInputView;

    //state
    private boolean isValidPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment restores the flag; a new one starts invalid, so Continue
        // starts disabled.
        if (savedInstanceState != null) {
            //restore state
            isValidPassword = savedInstanceState.getBoolean(STATE_IS_VALID_PASSWORD);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //save state
        outState.putBoolean(STATE_IS_VALID_PASSWORD, isValidPassword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        //find views
        passwordInputView = (PasswordInputView) fragmentView.findViewById(R.id.step_up_password_View);

        //config views
        configureFragmentView();

        //Broadcasting a pageView event
        Map<String,String> analyticsData = new HashMap<>();
        // A page-view event is broadcast each time the view is created, including after
        // recreation.
        analyticsData.put("event.screen_id", "Input Password");
        analyticsData.put("event.event_category", "page");
        MetricsEventBroadcaster.broadcastEvent("pageView", analyticsData, getOfferingId());

        return fragmentView;

    }

    @Override
    protected int getLayoutId() {
        // The layout must provide step_up_password_View and forgotUserIdPassword_Layout, which are
        // cast and used without null checks.
        return R.layout.step_up_password_input;
    }

    private void configureFragmentView() {

        // Configure password UI
        configurePassword();

        configureForgotPasswordLayout();

        // Configure continue button
        configureContinueButton();
    }

    private void configureForgotPasswordLayout() {
        // The tap is recorded as a click event first, then account recovery starts with the
        // username taken from the authorization client.
        InstrumentationCallbacks.setOnClickListenerCalled((LinearLayout) fragmentView.findViewById(R.id.forgotUserIdPassword_Layout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MetricsEventBroadcaster.getInstance().broadcastEvent("click", "Forgot User ID/Password", "dom");
                // get username
                String username = getAuthorizationClient().getUsername();
                // go to account recovery
                 startAccountRecovery(username);
            }
        });
    }

    /**
     * Public so that PasswordInputAsyncBackgroundTaskFragment can re-enable Continue after a
     * failed check; the result follows the last validity the view reported.
     */
    public void enableContinueButtonIfNeeded() {
        boolean enabled = isValidPassword;
        setContinueButtonEnabled(enabled);
    }

    private void configureContinueButton() {

        // Enable/disable continue button
        boolean enabled = isValidPassword;
        // The initial state uses the restored flag, so a recreated screen with a valid password
        // starts enabled.
        setContinueButtonEnabled(enabled);


        InstrumentationCallbacks.setOnClickListenerCalled(continueButton,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before submitting so a second tap cannot start another check; the task
                // fragment re-enables the button when verification fails.
                setContinueButtonEnabled(false);
                onContinueAction();
            }
        });
    }

    private void configurePassword() {
        passwordInputView.setPasswordInputDelegate(this);
    }

    //=====================================================================================
    // ############# PasswordInputDelegate Methods #############
    //=====================================================================================

    /**
     * <P>Indicates the password state.  This is a required method of the
     * <A>PasswordInputDelegate</A> protocol.</P>
     *
     * @param isInvalid Whether the password is not valid
     */
    @Override
    public void passwordDidChange(boolean isInvalid) {
        this.isValidPassword = !isInvalid;
        // Sets the button directly, which gives the same result enableContinueButtonIfNeeded
        // would.
        setContinueButtonEnabled(this.isValidPassword);
    }

    //=====================================================================================
    // ############# End PasswordInputDelegate Methods #############

    @Override
    public boolean shouldHandleGoAction() {
        // Returns false even with a valid password; handleGoAction still submits if it is invoked.
        return false;
    }

    @Override
    public void handleGoAction() {
        onContinueAction();
    }

    //=====================================================================================
    // ############# BACK BUTTON HANDLING #############
    //=====================================================================================

    @Override
    public void backButtonClicked(ImageButton button) {
        // Leaving this screen cancels the step-up: the cancel broadcast goes out first, then the
        // host activity is told to finish.
        this.authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_ON_STEP_UP_CANCEL"));
        this.authorizationClientActivityInteraction.activityShouldFinish(this);
    }
    //=====================================================================================
    // ############# End BACK BUTTON HANDLING #############



    //=====================================================================================
    // ############# CONTINUE ACTION HANDLING #############
    //=====================================================================================
    private void onContinueAction() {

        // getActivity() must be non-null here; focus is cleared before the password is read from
        // the view.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }

        // The password travels in the task fragment's arguments, and newInstance also marks the
        // task as not from an app-kill restore, so it shows its progress dialog.
        PasswordInputAsyncBackgroundTaskFragment passwordInputAsyncBackgroundTaskFragment = PasswordInputAsyncBackgroundTaskFragment.newInstance(passwordInputView.getPasswordValue());
        // The task casts its target to PasswordInputFragment when verification fails, so this
        // target must be set before the task runs.
        passwordInputAsyncBackgroundTaskFragment.setTargetFragment(this, 0);
        executeAsyncTaskFragment(passwordInputAsyncBackgroundTaskFragment);

    }
    //=====================================================================================
    // ############# End CONTINUE ACTION HANDLING #############
}
