/*
 * Collects the user's date of birth by reusing the know-your-customer form with every field hidden
 * except the birth date and a help link. Pressing Next shows a wait dialog and sends a profile
 * containing only the birth date to the profile service. When the flag checked in
 * onActivityCreated is supported, the two server codes are handled the same way on both the
 * success and the failure callback: one blocks the payer and shows the block screen, the other
 * marks the input wrong and shows an inline error. Every other outcome goes through onSuccess or
 * onFailure, and both callbacks finish by reporting the KYC analytics event.
 */
package com.intuit.bpFlow.knowYourCustomer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.intuit.bp.model.profile.Profile;
import com.intuit.bp.services.ProfileService;
import com.intuit.bpFlow.BPFlow;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.HandleDOBPayer;
import com.intuit.service.ApplicationContext;
import com.intuit.service.ErrorHelper;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.provider.ErrorMessageView;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

public class BirthDateFragment extends KnowYourCustomerFragment {

    private boolean supportsDOBFlag;

    private HandleDOBPayer handleDOBPayer;

    /**
     * The latency-tracking hooks and getData are left empty, so this screen loads no data and
     * records no latency.
     */
    @Override
    protected void startMintLatencyTrackerInteraction() {

    }

    @Override
    protected void endMintLatencyTrackerInteraction(String breadCrumb) {

    }

    @Override
    protected void getData() {

    }
    @Override
    protected String getHeader() {
        return getString(R.string.birth_day_body_text);
    }

    /**
     * The DOB handler must exist before any update callback runs, and supportsDOBFlag is read
     * later inside configure's callbacks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MixpanelEvent user = new MixpanelEvent("pay/dob/start");
        Reporter.getInstance(getContext()).reportEvent(user);

        handleDOBPayer = new HandleDOBPayer(getActivity());

        initLayout();
        initBirthDateCalendar(this);
        Context context = getActivity() ==null ? null: getActivity().getApplicationContext();
        supportsDOBFlag = ((ApplicationContext) context).supports(99);
    }

    private void initLayout() {
        showView(getPopupLinkView());
        showView(getBirthDateView());
        hideView(getFirstNameView());
        hideView(getLastNameView());
        hideView(getSSNLast4View());
        hideView(getStreetAddressView());
        hideView(getCityView());
        hideView(getStateView());
        hideView(getZipView());
        hideView(getPhoneView());
        hideView(getUseAsHomeAddress());
    }

    @Override
    public void onNextClicked(View v) {
        configure();
    }

    /**
     * Reports success, tells the payment flow the profile is configured, removes the wait dialog
     * and error view, and then closes the activity.
     */
    @Override
    protected void onSuccess() {

        MixpanelEvent user = new MixpanelEvent("pay/dob/submit");
        user.addProp("status", "success");
        Reporter.getInstance(getContext()).reportEvent(user);
        ErrorMessageView errorMsgView = getErrorMessageView();
        PaymentFlowController.getInstance(getBillPayActivity()).onProfileConfigured();
        getMyActivity().hideWaitDialog();
        errorMsgView.setVisibility(View.GONE);
        getMyActivity().finish();
    }

    /**
     * A fresh Profile carrying only the birth date, so the update sends no other profile fields.
     */
    @Override
    protected Profile getProfile() {
        Profile profile = new Profile();
        profile.setBirthDate(getSelectedDate());
        return profile;
    }

    @Override
    protected void configure() {
        getMyActivity().showWaitDialog(getString(R.string.configuration_dialog_text));
        ServiceCaller<Profile> callback = new ServiceCaller<Profile>() {
            @Override
            public void success(Profile profile) {
                // On a successful response the server code is read from the returned profile,
                // whereas the failure path reads it from the exception.
                if(supportsDOBFlag) {
                    switch (getServerCode(profile)) {
                        case "BPS-0164":    /* DOB blocked */
                            handleDOBPayer.setDOBPayerState("PAYER_DOB_BLOCK");
                            getMyActivity().hideWaitDialog();
                            showDOBBlockScreen();
                            break;
                        case "BPS-0165":    /* Wrong DOB entered - inline error msg */
                            // Only the success-path wrong-DOB case marks the profile as
                            // configured. The failure-path case does not.
                            BPFlow.getInstance(getContext()).setProfileConfigured(true);
                            handleDOBPayer.setDOBPayerState("PAYER_DOC_WRONG_INPUT");
                            showWrongDOBErrorInLine();
                            showErrorMessage(getServerMessage(profile));
                            break;
                        default:
                            onSuccess();
                            break;
                    }
                }else
                    onSuccess();

                reportMixPanelPayKyc();
            }

            @Override
            public void failure(Exception exception) {
                if(supportsDOBFlag) {
                    switch (new ErrorHelper().getErrorCode(exception)) {
                        case "BPS-0164":
                            handleDOBPayer.setDOBPayerState("PAYER_DOB_BLOCK");
                            getMyActivity().hideWaitDialog();
                            showDOBBlockScreen();
                            break;
                        case "BPS-0165":
                            handleDOBPayer.setDOBPayerState("PAYER_DOC_WRONG_INPUT");
                            showWrongDOBErrorInLine();
                            showErrorMessage(exception);
                            break;
                        default:
                            onFailure(exception);
                            break;
                    }
                }
                else
                    onFailure(exception);

                reportMixPanelPayKyc();
            }
        };
        // The callback above runs only after this asynchronous update returns.
        ProfileService.Companion.getInstance(getActivity()).update(getProfile(), callback);

    }

    /**
     * Hides the wait dialog first, then reports failure and shows the error taken from the
     * exception.
     */
    @Override
    protected void onFailure(Exception error) {
        hideWaitDialog("failure");
        MixpanelEvent user = new MixpanelEvent("pay/dob/submit");
        user.addProp("status", "failure");
        Reporter.getInstance(getContext()).reportEvent(user);
        showErrorMessage(error);
        Log.e("BirthDateFragment", "failed to create user");
    }

    /**
     * Next stays disabled while the text is empty, the date does not parse to a selection, or the
     * field shows an error.
     */
    @Override
    public boolean isNextEnabled() {
        return !(TextUtils.isEmpty(getBirthDateView().getEditText().getText())
                || getSelectedDate() == null || getBirthDateView().getError() != null);
    }

    @Override
    protected String getHelperLinkText() {
        return getString(R.string.birthday_link);
    }

    @Override
    public String getScreenName() {
        return "Birth Date Screen";
    }
}
