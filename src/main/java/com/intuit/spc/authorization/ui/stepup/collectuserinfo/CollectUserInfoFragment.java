/*
 * Collects a phone number, and a password when the arguments ask for one, during a step-up flow,
 * then submits them as an account update. The embedded PhoneInputView and PasswordInputView report
 * changes through the delegate callbacks. Those callbacks store validity flags and recompute
 * whether Continue is enabled. The flags survive recreation through the saved-state bundle, while
 * the two requirement flags are re-read from the arguments on every onCreate. Pressing Continue,
 * or the keyboard go action, builds an UpdateUserDataObject and hands it to an
 * UpdateUserAsyncBackgroundTaskFragment that targets this fragment, and Back broadcasts a step-up
 * cancel and asks the activity to finish.
 */
package com.intuit.spc.authorization.ui.stepup.collectuserinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;
import com.intuit.spc.authorization.ui.Country;
import com.intuit.spc.authorization.ui.common.view.passwordinput.PasswordInputDelegate;
import com.intuit.spc.authorization.ui.common.view.passwordinput.PasswordInputView;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputDelegate;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;
import com.intuit.spc.authorization.ui.stepup.BaseStepUpFragment;
import com.intuit.spc.authorization.ui.stepup.updateuser.UpdateUserAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.stepup.updateuser.UpdateUserDataObject;

/**
 * The type Collect user info fragment.
 * A Fragment that collect user info by requesting user to enter password and/or phone number
 * depending on arguments passed in.
 */
public class CollectUserInfoFragment extends BaseStepUpFragment implements PasswordInputDelegate, PhoneInputDelegate {

    //arg
    private final static String ARG_IS_PASSWORD_REQUIRED  = "ARG_IS_PASSWORD_REQUIRED";
    /**
     * Argument keys are written by newInstance and read in onCreate, while the state keys below
     * carry the validity flags across recreation.
     */
    private final static String ARG_IS_PHONE_VERIFICATION_FORCED = "ARG_IS_PHONE_VERIFICATION_FORCED";

    //state
    private final static String STATE_IS_VALID_PASSWORD = "STATE_IS_VALID_PASSWORD";
    private final static String STATE_IS_VALID_PHONE = "STATE_IS_VALID_PHONE";

    //data
    private boolean isPasswordRequired;
    /**
     * Both are read from the arguments in onCreate, so they stay fixed for the fragment's lifetime
     * and are never put into saved state.
     */
    private boolean isVerificationForced;

    //UI
    private PasswordInputView passwordInputView;
    private PhoneInputView phoneInputView;

    //state
    private boolean isValidPassword;
    /**
     * Set by the delegate callbacks and restored in onCreate; both start false, so Continue begins
     * disabled until the views report valid input.
     */
    private boolean isValidPhone;

    //phone data
    private Country  phoneCountry;

    /**
     * Instantiates a new CollectUserInfoFragment
     *
     * @param inIsVerificationForced verification forced
     * @param inIsPasswordRequired required
     * @param inNotFromAppKilledRestore not from app killed?
     * @return the collect user info fragment
     */
    public static CollectUserInfoFragment newInstance(boolean inIsVerificationForced, boolean inIsPasswordRequired, boolean inNotFromAppKilledRestore) {
        // The booleans are stored with putSerializable but read back with getBoolean in onCreate,
        // which returns the stored Boolean value.
        Bundle argsBundle = new Bundle();
        argsBundle.putSerializable(ARG_IS_PASSWORD_REQUIRED, inIsPasswordRequired);
        argsBundle.putSerializable(ARG_IS_PHONE_VERIFICATION_FORCED, inIsVerificationForced);
        // Raw key written here, the same key that CommonUtil.isNotFromAppKillRestore reads in
        // PasswordInputAsyncBackgroundTaskFragment to decide whether to show a progress dialog.
        argsBundle.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", inNotFromAppKilledRestore);
        CollectUserInfoFragment fragment = new CollectUserInfoFragment();
        fragment.setArguments(argsBundle);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment has saved state; on first creation both validity flags stay
        // false.
        if (savedInstanceState != null) {
            //restore state
            isValidPassword = savedInstanceState.getBoolean(STATE_IS_VALID_PASSWORD);
            isValidPhone = savedInstanceState.getBoolean(STATE_IS_VALID_PHONE);
        }

        //restore data
        isPasswordRequired = getArguments().getBoolean(ARG_IS_PASSWORD_REQUIRED);
        // getArguments() is dereferenced without a check, so the fragment has to be created
        // through newInstance; a missing key reads as false.
        isVerificationForced = getArguments().getBoolean(ARG_IS_PHONE_VERIFICATION_FORCED);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //save state
        outState.putBoolean(STATE_IS_VALID_PASSWORD, isValidPassword);
        outState.putBoolean(STATE_IS_VALID_PHONE, isValidPhone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // fragmentView is read right after this call, so the view lookups below depend on the
        // superclass having set it.
        super.onCreateView(inflater, container, savedInstanceState);

        //find views
        passwordInputView = (PasswordInputView) fragmentView.findViewById(R.id.step_up_password_View);
        phoneInputView = (PhoneInputView) fragmentView.findViewById(R.id.step_up_phone_View);

        //config views
        configureFragmentView();

        return fragmentView;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain both step_up_password_View and step_up_phone_View, because
        // onCreateView casts and configures both without null checks.
        return R.layout.step_up_collect_user_info;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputes the button state on return to the screen, since the Continue click handler
        // leaves the button disabled.
        enableContinueButtonIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void backButtonClicked(ImageButton button) {
        // Leaving this screen cancels the whole step-up: a local ACTION_ON_STEP_UP_CANCEL
        // broadcast is sent first, then the host activity is told to finish.
        this.authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_ON_STEP_UP_CANCEL"));
        this.authorizationClientActivityInteraction.activityShouldFinish(this);
    }

    /**
     * <P>Indicates the phone number state.  This is a required method of the
     * <A>PhoneInputDelegate</A> protocol.</P>
     *
     * @param isValid
     * @param country
     * @param phoneNumber
     */
    @Override
    public void phoneNumberChanged(boolean isValid, Country country, String phoneNumber) {
        // country must be non-null here, since getCountryCode() is called on it unconditionally.
        Logger.getInstance().logInfo("phoneNumberChanged called: valid =" + (isValid ? "true" : "false")
                + " " + "Country=" + country.getCountryCode() + " Number=" + phoneNumber);

        this.isValidPhone = isValid;
        // phoneCountry is only stored; the submitted number is read from
        // phoneInputView.getUnformattedNumberWithCountryCode() in onContinueAction.
        this.phoneCountry = country;

        enableContinueButtonIfNeeded();
    }

    @Override
    public boolean handlePhoneEditorAction(BaseAuthorizationClientActivityFragment.EditFieldType editActionSource) {
        // The phone editor action is accepted only while the phone number is valid, whatever the
        // password state.
        return this.isValidPhone;
    }

    @Override
    public void onPhoneFocusOut(CharSequence text) {

    }

    private void configureFragmentView() {
        configurePassword();
        configurePhone();
        // The order matters: the views get their delegates first, then the Continue button takes
        // its initial state from the restored validity flags.
        configureContinueButton();
    }

    private void configurePassword() {
        // When no password is needed, the view keeps its layout visibility and gets no delegate,
        // so passwordDidChange never fires and shouldEnableContinue ignores isValidPassword.
        if (isPasswordRequired) {
            passwordInputView.setVisibility(View.VISIBLE);
            passwordInputView.setPasswordInputDelegate(this);
        }
    }

    public void enableContinueButtonIfNeeded() {
        boolean enabled = shouldEnableContinue();
        setContinueButtonEnabled(enabled);
    }

    private void configureContinueButton() {
        boolean enabled = shouldEnableContinue();
        setContinueButtonEnabled(enabled);
        // Disabling before submitting stops a second tap from launching another update task;
        // onResume later re-derives the state from the validity flags.
        InstrumentationCallbacks.setOnClickListenerCalled(continueButton,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContinueButtonEnabled(false);
                onContinueAction();
            }
        });
    }

    private boolean shouldEnableContinue () {
        if (isPasswordRequired) {
            // Example: password required, password valid, phone invalid gives false; with the
            // password not required, phone validity alone decides.
            return (isValidPassword && isValidPhone);
        } else {
            return isValidPhone;
        }
    }

    /**
     * Configure the PhoneInputView
     */
    private void configurePhone() {
        //configure the phoneInput view
        phoneInputView.setRequired(true);
        phoneInputView.setMessagingRateTextDisplayed(false);
        // The two settings are always opposite: isVerificationForced true gives allowed=false and
        // forced=true, while false gives allowed=true and forced=false.
        phoneInputView.setVerificationAllowed(!isVerificationForced);
        phoneInputView.setVerificationForced(isVerificationForced);
        phoneInputView.setOfferingId(getOfferingId());
        phoneInputView.setDelegate(this);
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
        // The view reports invalidity, so the flag is inverted before Continue is recomputed.
        this.isValidPassword = !isInvalid;

        enableContinueButtonIfNeeded();
    }

    //=====================================================================================
    // ############# End PasswordInputDelegate Methods #############
    //=====================================================================================


    @Override
    public boolean shouldHandleGoAction() {
        // The keyboard go action is taken only when Continue would be enabled.
        return shouldEnableContinue();
    }

    @Override
    public void handleGoAction() {
        // Unlike the Continue click handler, this path does not disable the button before
        // submitting.
        onContinueAction();
    }


    //=====================================================================================
    // ############# CONTINUE ACTION HANDLING #############
    //=====================================================================================

    private void onContinueAction() {

        // getActivity() is dereferenced, so the fragment must be attached; focus is cleared before
        // the input values are read.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }

        UpdateUserDataObject updateUserDataObject = new UpdateUserDataObject();
        updateUserDataObject.setPhoneNumber(phoneInputView.getUnformattedNumberWithCountryCode());
        updateUserDataObject.setFormattedNationalNumber(phoneInputView.getFormattedNationalNumber());
        // The password is sent only when required; otherwise the field is null.
        updateUserDataObject.setPassword(isPasswordRequired ? passwordInputView.getPasswordValue(): null);
        // Verification is requested when the phone view asks for it or when it is forced, so
        // forced=true always yields true here.
        updateUserDataObject.setPhoneVerificationRequired(phoneInputView.shouldVerifyPhone() || isVerificationForced);
        updateUserDataObject.setPhoneVerificationForced(isVerificationForced);

        // Setting the target fragment lets the update task call back into this fragment.
        UpdateUserAsyncBackgroundTaskFragment updateUserTaskFragment = UpdateUserAsyncBackgroundTaskFragment.newInstance(updateUserDataObject, true);
        updateUserTaskFragment.setTargetFragment(this, 0);
        executeAsyncTaskFragment(updateUserTaskFragment);
    }
    //=====================================================================================
    // ############# End CONTINUE ACTION HANDLING #############
}
