/*
 * Collects the billing address that finishes adding a card and then creates the card in the
 * background. The arguments carry the tokenization task id, the expiry, and an optional earlier
 * address. The form is prefilled from that address or from the cached payer. A valid submit starts
 * timing, shows a wait dialog and runs ConfigureCardPaymentMethodTask. Success can save the
 * address as the profile and moves the flow on, refreshing the hub first if it is next. A failure
 * either stays here with a general message or sends the exception back to the previous fragment.
 */
package com.intuit.bpFlow.paymentMethods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.intuit.bp.model.Payer.Payer;
import com.intuit.bp.model.address.Address;
import com.intuit.bp.model.address.AddressLabel;
import com.intuit.bp.model.paymentMethods.CardConfiguration;
import com.intuit.bp.model.paymentMethods.CardPaymentMethod;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.model.paymentMethods.ValidationReference;
import com.intuit.bp.model.profile.Profile;
import com.intuit.bp.services.PayerService;
import com.intuit.bpFlow.BPFlow;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.ProfileFragment;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModelService;
import com.intuit.service.IntuitServiceException;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.nordeLio.infra.backgroundTasksExecution.BackgroundTasksRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * BillingAddressFragment, that will be used to get the user's billing address as part of the
 * card creation flow. The card is configured here.
 */
public class BillingAddressFragment extends ProfileFragment {

    private static final String LOG_TAG = BillingAddressFragment.class.getSimpleName();
    private static final String CARD_EXP_MONTH_EXTRA = "CARD_EXP_MONTH_EXTRA";
    private static final String CARD_EXP_YEAR_EXTRA = "CARD_EXP_YEAR_EXTRA";
    private static final String TOKENIZATION_TASK_ID_EXTRA = "TOKENIZATION_TASK_ID_EXTRA";
    private static final String BILLING_ADDRESS_EXTRA = "BILLING_ADDRESS_EXTRA";

    /**
     * The expiry and task id are stored as ints. The LHUN result is added only when non-null, so
     * readers must treat a missing "LHUN_RESULT_EXTRA" as none. billingAddress may be null, which
     * makes prepopulate fall back to the cached payer.
     */
    public static Bundle getCreationArguments(int tokenizationTaskID, int ccExpMonth, int ccExpYear, Profile billingAddress, LhunResult lhunResult) {
        Bundle args = new Bundle();
        args.putInt(CARD_EXP_MONTH_EXTRA, ccExpMonth);
        args.putInt(CARD_EXP_YEAR_EXTRA, ccExpYear);
        args.putInt(TOKENIZATION_TASK_ID_EXTRA, tokenizationTaskID);
        args.putSerializable(BILLING_ADDRESS_EXTRA, billingAddress);
        if (lhunResult != null) {
            args.putSerializable("LHUN_RESULT_EXTRA", lhunResult);
        }
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "use as home address" option is shown only while the user's profile is not yet
        // configured. That matches the check used before saving it on success.
        getUseAsHomeAddress().setVisibility(BPFlow.getInstance(getMyActivity()).isProfileConfigured() ? View.GONE : View.VISIBLE);
        prepopulate();
        invalidateNextButton();
    }

    @Override
    protected void startMintLatencyTrackerInteraction() {
        TimingEvent.startInteraction("PaymentMethodConfigurationDuration");
    }

    @Override
    protected void endMintLatencyTrackerInteraction(String result) {
        // On "success" the interaction is not ended here; its name is handed to the flow
        // controller. Any other result ends it now with result "failure". Every type other than
        // CREDIT_CARD is labelled "debit".
        if ("success".equals(result)) {
            PaymentFlowController.getInstance(getMyActivity()).setMixPanelTimingEventName("PaymentMethodConfigurationDuration");
        } else {
            Map<String, Object> props = new LinkedHashMap<>();
            props.put("result", "failure");
            if (PaymentFlowController.getInstance(getMyActivity()).getPaymentInput().getPaymentMethodViewModel().getType().equals(PaymentMethod.Type.CREDIT_CARD)) {
                props.put("paymentMethodType", "credit");
            } else {
                props.put("paymentMethodType", "debit");
            }

            TimingEvent.endInteraction("PaymentMethodConfigurationDuration", getMyActivity(), props);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so it applies again after returning to this
        // screen.
        addFlagSecure();
    }

    /**
     * An address passed in the arguments wins over the cached payer's profile. If neither exists,
     * the fields stay empty and no address validation is cached.
     */
    private void prepopulate() {
        Profile profile = getBillingAddressExtra();
        if (profile == null) {
            Payer payer = PayerService.Companion.getInstance(getActivity()).getCachedData();
            profile = payer == null ? null : payer.getProfile();
        }

        if (profile != null) {
            prepopulate(profile);
            cacheAddressValidation();
        }
    }

    private void prepopulate(final Profile profile) {
        prepopulate(getFirstNameView().getEditText(), profile.getFirstName());
        prepopulate(getLastNameView().getEditText(), profile.getLastName());
        // The address is dereferenced without a check, so any profile used here must have one.
        final Address address = profile.getAddress();
        prepopulate(getStreetAddressView().getEditText(), address.getStreetAddress());
        prepopulate(getCityView().getEditText(), address.getCityName());
        prepopulate(getZipView().getEditText(), address.getZipCode());

        String stateCode = address.getStateCode();
        // The state code is searched in R.array.states. An empty code gives 0, and a code not in
        // the list gives -1 from indexOf, which the clamp below turns into 0. For example, a
        // missing code lands on the first spinner entry instead of an invalid position.
        int index = TextUtils.isEmpty(stateCode) ? 0 : Arrays.asList(getResources().getStringArray(R.array.states)).indexOf(stateCode);
        if (index <= 0) {
            index = 0;
        }
        getStateSpinner().setSelection(index);
        prepopulate(getPhoneView().getEditText(), profile.getPhoneNumber());
    }

    private Profile getBillingAddressExtra() {
        // Returns null when the fragment has no arguments or no address under
        // BILLING_ADDRESS_EXTRA.
        return getArguments() == null ? null : (Profile) getArguments().getSerializable(BILLING_ADDRESS_EXTRA);
    }

    @Override
    protected AddressLabel getAddressLabel() {
        return AddressLabel.BILLING;
    }

    @Override
    protected void configure() {
        final BillPayAbstractActivity activity = getBillPayActivity();

        Event event = new MixpanelEvent("configure payment method/billing address");
        Reporter.getInstance(getMyActivity()).reportEvent(event);

        // The task gets the ids and expiry from the arguments plus the profile entered on this
        // screen.
        final ConfigureCardPaymentMethodTask task = new ConfigureCardPaymentMethodTask(activity, getPaymentMethodViewModel(), getTokenizationTaskID(), getCcExpMonth(), getCcExpYear(), getProfile());
        BackgroundTasksRunner.getInstance(activity).run(task,
                new ServiceCaller<CardPaymentMethod>() {

                    @Override
                    public void success(CardPaymentMethod output) {
                        // save profile

                        if (getUseAsHomeAddress().isChecked() && !BPFlow.getInstance(getMyActivity()).isProfileConfigured()) {
                            PaymentFlowController.getInstance(getActivity()).setProfile(getProfile());
                        }
                        onCardConfigurationSuccess(activity);
                    }

                    @Override
                    public void failure(Exception ex) {
                        // Digs a card-specific error type out of the failure. It only applies when
                        // the exception is an IntuitServiceException whose result is a
                        // CardPaymentMethod. That card's configuration must be a CardConfiguration
                        // with a validation reference; any other failure gives a null type.
                        IntuitServiceException serviceException = ex instanceof IntuitServiceException ? (IntuitServiceException) ex : null;
                        CardPaymentMethod cardPaymentMethod = serviceException != null && serviceException.getResult() instanceof CardPaymentMethod ? ((CardPaymentMethod) serviceException.getResult()) : null;
                        ValidationReference.CardValidationErrorType errorType = cardPaymentMethod != null ? ((CardConfiguration) cardPaymentMethod.getConfiguration()).getValidationRef().getErrorType() : null;

                        // Only GENERAL_ERROR keeps the user on this screen with a message. Null
                        // and every other type take the hand-back path.
                        if (ValidationReference.CardValidationErrorType.GENERAL_ERROR.equals(errorType)) {
                            showErrorMessage(getString(R.string.card_config_error));
                            hideWaitDialog("failure");
                        } else {
                            // Hand the error back to the previous fragment
                            Bundle args = new Bundle();
                            args.putSerializable("EXCEPTION", ex);
                            // The entered address goes back under BILLING_ADDRESS_EXTRA, the key
                            // that prepopulate reads when this fragment is created with those
                            // arguments.
                            args.putSerializable(BILLING_ADDRESS_EXTRA, getProfile());
                            getMyActivity().setFragmentResult(args);

                            // The result is set before popping this single fragment off the stack.
                            getMyActivity().popFragments(1);
                            hideWaitDialog("failure");
                        }
                    }
                });

    }

    private void onCardConfigurationSuccess(final BillPayAbstractActivity activity) {
        PaymentFlowController paymentFlowController = PaymentFlowController.getInstance(activity);
        // When the hub comes next, the hub view model is loaded before the flow advances. A load
        // failure shows an error dialog whose runnable finishes the activity.
        if (PaymentFlowController.Step.Hub.equals(paymentFlowController.getOnPaymentMethodConfiguredNextStep(true))) {
            PaymentHubViewModelService.getInstance(activity, paymentFlowController.getPaymentInput()).get(new ServiceCaller<PaymentHubViewModel>() {

                @Override
                public void success(PaymentHubViewModel output) {
                    onPaymentMethodConfigured();
                }

                @Override
                public void failure(Exception ex) {
                    AbstractActivity myActivity = getMyActivity();
                    // getMyActivity can be null by the time this callback runs, so the dialog is
                    // skipped then, but the wait dialog is still hidden.
                    if (myActivity != null) {
                        myActivity.showErrorDialog(ex, activity.getFinishActivityRunnable());
                    }
                    hideWaitDialog("failure");
                }

            });
        } else {
            onPaymentMethodConfigured();
        }
    }

    public void onPaymentMethodConfigured() {
        PaymentFlowController.getInstance(getMyActivity()).onPaymentMethodConfigured();
        // Outside the hub flow the whole activity is closed. From the hub, the controller's
        // onPaymentMethodConfigured is left to move on.
        if (!PaymentFlowController.getInstance(getMyActivity()).fromHub()) {
            getActivity().finish();
        }
        // "success" is the same string endMintLatencyTrackerInteraction treats as success.
        hideWaitDialog("success");
    }

    private int getCcExpYear() {
        // Bundle.getInt returns 0 when the key is absent, so the expiry month, year and task id
        // all read as 0 without creation arguments.
        return getArguments().getInt(CARD_EXP_YEAR_EXTRA);
    }

    private int getCcExpMonth() {
        return getArguments().getInt(CARD_EXP_MONTH_EXTRA);
    }

    private int getTokenizationTaskID() {
        return getArguments().getInt(TOKENIZATION_TASK_ID_EXTRA);
    }

    @Override
    public String getTitle() {
        return getString(R.string.billing_address);
    }

    @Override
    protected int getNextButtonText() {
        return R.string.continueStr;
    }

    @Override
    protected void onValidInput() {
        // Timing starts before the wait dialog. The address field is refreshed from the form
        // before configure builds the task.
        startMintLatencyTrackerInteraction();
        getMyActivity().showWaitDialog(getString(R.string.configuration_dialog_text));
        address = getAddress();
        configure();
    }

    @Override
    protected String getHeader() {
        return "What’s your billing address?";
    }

    @Override
    public String getScreenName() {
        return "Billing Address Screen";
    }

}
