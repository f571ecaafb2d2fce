/*
 * Hosts the step-up screen where the user types a new password, and decides where that password
 * goes next. The continue button follows the validity that CreatePasswordView reports. Both a
 * button click and the keyboard's editor action lead to updatePassword. If the arguments carried
 * challenge options, the password goes to a CreatePasswordChallengeFragment pushed onto the stack.
 * Otherwise a CreatePasswordAsyncBackgroundTaskFragment is started with this fragment as its
 * target, so a failed update can re-check the button here. Back cancels the step up with a local
 * broadcast and finishes the activity.
 */
package com.intuit.spc.authorization.ui.stepup.collectpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordDelegate;
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordView;
import com.intuit.spc.authorization.ui.stepup.BaseStepUpFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment that hosts the password field for step up authentication
 */
public class CreatePasswordFragment extends BaseStepUpFragment implements CreatePasswordDelegate {

    /**
     * Refreshed from the default client on every onResume, and null before the first resume.
     */
    private String mUserId;

    private CreatePasswordView createPasswordView;

    /**
     * Null when newInstance received null; that selects the direct update path in updatePassword.
     */
    private ArrayList<ChallengeOption> accompaniedChallenges;

    /**
     * Creates CreatePasswordFragment instances
     *
     * @param challengeOptions A list of the associated challenge options with this step up
     * @return CreatePasswordFragment instance
     */
    public static CreatePasswordFragment newInstance(final ArrayList<ChallengeOption> challengeOptions) {

        final Bundle args = new Bundle();
        args.putSerializable("ARG_CHALLENGE_OPTION_LIST", challengeOptions);

        final CreatePasswordFragment fragment = new CreatePasswordFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unchecked cast from the Serializable argument, done before the base onCreate runs.
        accompaniedChallenges = (ArrayList<ChallengeOption>) getArguments().getSerializable("ARG_CHALLENGE_OPTION_LIST");

        super.onCreate(savedInstanceState);
    }

    /*******************************************************************************************************/
    /************************************** Lifecycle Callbacks ********************************************/
    /*******************************************************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Needs fragmentView, which the base onCreateView inflates from the layout returned by
        // getLayoutId.
        this.createPasswordView = (CreatePasswordView) this.fragmentView.findViewById(R.id.create_password_View);
        createPasswordView.setCreatePasswordDelegate(this);
        createPasswordView.setScreenId("Create Password");

        // Runs after createPasswordView is assigned, because enableContinueButtonIfNeeded reads
        // its validity straight away.
        configureContinueButton();
        final Map<String, String> properties = new HashMap<String, String>();
        properties.put("event.screen_id", "Create Password");
        properties.put("event.event_category", "page");
        MetricsEventBroadcaster.broadcastEvent("pageView", properties, getOfferingId());

        return this.fragmentView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.step_up_create_password;
    }

    @Override
    public void onResume() {
        super.onResume();
        mUserId = authorizationClientActivityInteraction.getDefaultAuthorizationClient().getUsername();
    }

    private void configureContinueButton() {
        enableContinueButtonIfNeeded();
        InstrumentationCallbacks.setOnClickListenerCalled(this.continueButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Focus is cleared before the button is disabled and the request begins.
                if (CreatePasswordFragment.this.getActivity().getCurrentFocus() != null) {
                    CreatePasswordFragment.this.getActivity().getCurrentFocus().clearFocus();
                }

                // Disabling the button blocks a second submission. It comes back through
                // onPasswordChanged, or through enableContinueButtonIfNeeded when the background
                // task reports a failure.
                CreatePasswordFragment.this.setContinueButtonEnabled(false);

                // "Bottom Button" becomes the ui_element id in the click event; the keyboard path
                // passes "Keyboard" instead.
                updatePassword("Bottom Button");
            }
        });
    }

    private void updatePassword(final String uiElementId) {
        final String password = createPasswordView.getPassword();
        // A null password does nothing at all. After a button click, the button then stays
        // disabled until the password text changes.
        if (password != null) {

            final Map<String, String> properties = new HashMap<String, String>();
            properties.put("event.screen_id", "Create Password");
            properties.put("event.properties.ui_element.id", uiElementId);
            properties.put("event.event_category", "dom");
            MetricsEventBroadcaster.broadcastEvent("click", properties, getOfferingId());

            authorizationClientActivityInteraction.dismissKeyboard();

            // With challenge options the user first picks a confirmation channel; without them the
            // password is updated directly.
            if (accompaniedChallenges != null) {
                final CreatePasswordChallengeFragment challengeFragment = CreatePasswordChallengeFragment.newInstance(accompaniedChallenges, password);
                authorizationClientActivityInteraction.pushFragmentOntoStack(challengeFragment, true);
            } else {
                final CreatePasswordAsyncBackgroundTaskFragment updatePasswordFragment = CreatePasswordAsyncBackgroundTaskFragment.newInstance(password);
                // Setting the target lets the background fragment find this screen and call
                // enableContinueButtonIfNeeded after a failure.
                updatePasswordFragment.setTargetFragment(CreatePasswordFragment.this, 0);
                executeAsyncTaskFragment(updatePasswordFragment);
            }
        }
    }

    /**********************************************************************/
    /******************************** Custom  *****************************/
    /**********************************************************************/
    @Override
    public void backButtonClicked(final ImageButton arrowButton) {
        // The local broadcast tells listeners that the step up was cancelled, before the activity
        // is asked to finish.
        Intent broadcastIntent = new Intent("ACTION_ON_STEP_UP_CANCEL");

        authorizationClientActivityInteraction.sendLocalBroadcast(broadcastIntent);
        authorizationClientActivityInteraction.activityShouldFinish(CreatePasswordFragment.this);
    }

    @Override
    public String getUserId() {
        // May be null if asked before onResume has run.
        return mUserId;
    }

    /**
     * Enables the continue button if the item is valid
     */
    public void enableContinueButtonIfNeeded() {
        // Requires onCreateView to have assigned createPasswordView.
        setContinueButtonEnabled(this.createPasswordView.isValid());
    }

    @Override
    public void onPasswordChanged(final boolean isValid) {
        setContinueButtonEnabled(isValid);

    }

    /*******************************************************************************************************/
    /************************************** CreatePasswordDelegate  ******************************/
    /*******************************************************************************************************/
    @Override
    public boolean isEmailUserId() {
        return false;
    }

    @Override
    public void handleCreatePasswordEditorAction() {
        // The keyboard's editor action takes the same path as the button, but the button is not
        // disabled first.
        updatePassword("Keyboard");
    }
}
