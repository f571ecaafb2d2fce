/*
 * Collects a bank routing number and account number for a checking payment method, checks them,
 * and submits them through a background task. While the fields are wired up, onActivityCreated
 * fetches an experiment assignment for "PaymentMethodDoubleEntryMask". The stored assignment
 * decides whether the account number is masked and long-press is disabled, and whether the extra
 * experiment analytics are sent. The view model's skip-routing and skip-account flags decide which
 * fields are visible, and each text change re-checks the next button. onNextClicked validates the
 * fields, reports analytics, then calls configure. configure starts a timing interaction;
 * hideWaitDialog ends it on failure and hands it to the flow controller on success.
 */
package com.intuit.bpFlow.paymentMethods;

import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.intuit.bp.model.accounts.ContentAccountReference;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.model.providers.ProviderReference;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.bpFlow.shared.view.OnEditorActionNoDown;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModelService;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.bpFlow.wasabi.service.WasabiAssignmentService;
import com.intuit.bpFlow.wasabi.service.WasabiEventService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.provider.ErrorMessageView;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.lorlemex.wasabi.model.Assignment;
import com.nordeLio.LayoutUtils.ViewUtil;
import com.nordeLio.infra.backgroundTasksExecution.BackgroundTasksRunner;

import java.util.LinkedHashMap;
import java.util.Map;

public class CheckingAccountConfigurationFragment extends BillPayFragment {

    /**
     * Null until the assignment callback runs. While it is null, userIsInMaskTest and
     * userInControlGroup both return false, so the fields behave as unmasked and no experiment
     * events are sent.
     */
    private Assignment assignment;

    public void setAssignment(Assignment assignment) {
        this.assignment = assignment;
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ach_numbers_config, container, false);
    }

    @Override
    public String getTitle() {
        // Anonymous methods get a fixed title. A name of "checking" or "saving" in any case is
        // kept as typed with " Account" appended, so "Saving" gives "Saving Account". Any other
        // name uses getNameWithLastDigits.
        PaymentMethodViewModel paymentMethodViewModel = getPaymentMethodViewModel();
        if (paymentMethodViewModel.isAnonymous()) return "Checking Account";

        if ("checking".equalsIgnoreCase(paymentMethodViewModel.getName())
                || "saving".equalsIgnoreCase(paymentMethodViewModel.getName())) {
            return paymentMethodViewModel.getName() + " Account";
        } else {
            return paymentMethodViewModel.getNameWithLastDigits();
        }
    }

    @Override
    protected int getNextButtonText() {
        return R.string.continueStr;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMyActivity().showWaitDialog();
        // The fetch is asynchronous and the rest of this method runs at once, so the fields are
        // wired before the assignment is known. Both callbacks hide the wait dialog shown above. A
        // null result and a failure both fall back to "NotInTest", which matches neither the mask
        // name nor the control name.
        WasabiAssignmentService.getInstance(getMyActivity()).get("PaymentMethodDoubleEntryMask",
            new ServiceCaller<Assignment>() {
                Assignment assignmentsNotInTest;
                @Override
                public void success(Assignment assignment) {
                    if (assignment != null) {
                        setAssignment(assignment);
                    } else {
                        // service responded but assignment null so add NotInTest treatment
                        assignmentsNotInTest = new Assignment("NotInTest", "EXISTING_ASSIGNMENT");
                        setAssignment(assignmentsNotInTest);
                    }
                    // Must run after setAssignment because checkMaskTest reads the assignment
                    // field.
                    checkMaskTest();
                    getMyActivity().hideWaitDialog();
                }

                @Override
                public void failure(Exception e) {
                    // if we do not get value from service, default to NotInTest
                    assignmentsNotInTest = new Assignment("NotInTest", "EXISTING_ASSIGNMENT");
                    setAssignment(assignmentsNotInTest);
                    checkMaskTest();
                    getMyActivity().hideWaitDialog();
                }
            });
        hideHeader();
        PaymentMethodViewModel paymentMethodViewModel = getPaymentMethodViewModel();

        // Both init methods hide the re-enter field. initAccountNumber runs second and replaces
        // the routing field's editor action listener, so its choice of routing-field action is the
        // one that stays.
        initRoutingNumber(paymentMethodViewModel);
        initAccountNumber(paymentMethodViewModel);
        // Focus and the soft keyboard go to the first visible field: the account number when
        // routing is skipped, otherwise the routing number.
        if (paymentMethodViewModel.isSkipRoutingNumber()) { // routing number hidden
            EditText accountEditText = getAccountNumberView().getEditText();
            accountEditText.requestFocus();
            ViewUtil.showKeyboard(getActivity(), accountEditText);
        } else {    // routing number is displayed
            EditText routingEditText = getRoutingNumberView().getEditText();
            routingEditText.requestFocus();
            ViewUtil.showKeyboard(getActivity(), routingEditText);
        }

        // Each of the three fields re-evaluates the next button when its text changes. The call
        // below sets the starting state from the current contents.
        invalidateNextButtonOnChange(getRoutingNumberView());
        invalidateNextButtonOnChange(getAccountNumberView());
        invalidateNextButtonOnChange(getAccountNumberReenterView());

        invalidateNextButton();
    }

    private void checkMaskTest() {
        // Only the mask bucket is affected: both account fields stop responding to long press.
        if (userIsInMaskTest()) {
            // mask acct num so disable long click
            getAccountNumberView().getEditText().setLongClickable(false);
            getAccountNumberReenterView().getEditText().setLongClickable(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once per fragment.
        addFlagSecure();
    }

    public void configure(final String accountNumber, final String routingNumber) {
        // The interaction started here is closed by hideWaitDialog, either ended as a failure or
        // handed to the flow controller on success.
        TimingEvent.startInteraction("PaymentMethodConfigurationDuration");
        getMyActivity().showWaitDialog(getString(R.string.pm_configuration_dialog_text));
        ConfigureACHPaymentMethodTask configureACHPaymentMethodTask = new ConfigureACHPaymentMethodTask(getMyActivity(),
                getPaymentMethodViewModel(), accountNumber, routingNumber);

        BackgroundTasksRunner.getInstance(getActivity()).run(configureACHPaymentMethodTask, new ServiceCaller<PaymentMethod>() {
            @Override
            public void success(final PaymentMethod result) {
                PaymentFlowController paymentFlowController = PaymentFlowController.getInstance(getMyActivity());
                // The flow controller is asked for the next step after configuration. When that
                // step is the hub, the hub view model is reloaded before the flow completes. If
                // the reload fails, an error is shown and the timing is recorded as a failure,
                // even though the payment method task itself succeeded.
                if (PaymentFlowController.Step.Hub.equals(paymentFlowController.getOnPaymentMethodConfiguredNextStep(true))) {
                    PaymentHubViewModelService.getInstance(getMyActivity(), paymentFlowController.getPaymentInput()).get(new ServiceCaller<PaymentHubViewModel>() {
                        @Override
                        public void success(PaymentHubViewModel result) {
                            onPaymentMethodConfigured();
                            // The "Configure ACH done" action is reported only on this hub path,
                            // using whatever assignment name is stored at that moment.
                            WasabiEventService.getInstance(getContext()).reportAction(assignment.getAssignment(),
                                    "Configure ACH done", "PaymentMethodDoubleEntryMask");
                        }

                        @Override
                        public void failure(Exception e) {
                            showErrorMessage(e);
                            hideWaitDialog("failure");
                        }

                    });
                } else {
                    onPaymentMethodConfigured();
                }
            }

            @Override
            public void failure(Exception e) {
                // Closes the dialog and ends the timing as a failure before the error is shown.
                hideWaitDialog("failure");
                showErrorMessage(e);
            }
        });
    }

    public void onPaymentMethodConfigured() {
        // Notifies the controller first, then closes the activity unless the flow came from the
        // hub. The timing event is passed on rather than ended here.
        PaymentFlowController.getInstance(getMyActivity()).
                onPaymentMethodConfigured();
        if (!PaymentFlowController.getInstance(getMyActivity()).fromHub()) {
            getActivity().finish();
        }
        hideWaitDialog("success");
    }

    public void initRoutingNumber(PaymentMethodViewModel paymentMethodViewModel) {
        TextInputLayout routingNumberView = getRoutingNumberView();

        hideView(getAccountNumberReenterView());

        // When routing is not skipped, focusing the routing field switches the guide image to the
        // routing-number picture.
        if(paymentMethodViewModel.isSkipRoutingNumber()) {
            getRoutingNumberView().setVisibility(View.GONE);
        } else {
            getRoutingNumberView().setVisibility(View.VISIBLE);
            routingNumberView.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        initIConfigImage(R.drawable.check_routing_number);
                    }
                }
            });

        }
    }

    /**
     * Each getter looks the view up again on every call, and callers use getEditText without a
     * null check. The cast assumes the layout id is a TextInputLayout.
     */
    @SuppressWarnings("ConstantConditions")
    private TextInputLayout getAccountNumberView() {
        return (TextInputLayout) findViewInFragmentRootView(R.id.ach_account_number);
    }

    @SuppressWarnings("ConstantConditions")
    private TextInputLayout getAccountNumberReenterView() {
        return (TextInputLayout) findViewInFragmentRootView(R.id.ach_account_number_reenter);
    }

    @SuppressWarnings("ConstantConditions")
    private TextInputLayout getRoutingNumberView() {
        return (TextInputLayout) findViewInFragmentRootView(R.id.ach_routing_number);
    }

    /**
     * Trimmed, so a value of only spaces counts as empty. The same trimmed value is used for
     * validation and for submission.
     */
    private String getAccountNumber() {
        return getAccountNumberView().getEditText().getText().toString().trim();
    }

    private boolean userIsInMaskTest() {
        // Exact, case-sensitive match. The "NotInTest" fallback matches neither this name nor the
        // control name.
        return assignment != null && "AccountNumberACH_Mask".equals(assignment.getAssignment());
    }

    private boolean userInControlGroup() {
        return assignment != null && "AccountNumberACH_NoMask".equals(assignment.getAssignment());
    }

    private String getAccountNumberReenter() {
        return getAccountNumberReenterView().getEditText().getText().toString().trim();
    }

    String getRoutingNumber() {
        return getRoutingNumberView().getEditText().getText().toString().trim();
    }

    private void moveFocusToAccountNum(){
        EditText accountNumber = getAccountNumberView().getEditText();
        accountNumber.requestFocus();
    }

    /**
     * Sets up the keyboard chain between fields. With the account number skipped, the routing
     * field becomes the last field: its Done action submits the form. Otherwise, Next on the
     * account field moves to the re-enter field, and the re-enter field's action submits.
     */
    public void initAccountNumber(PaymentMethodViewModel paymentMethodViewModel) {
        final TextInputLayout accountNumberView = getAccountNumberView();
        final TextInputLayout accountNumberReenterView = getAccountNumberReenterView();
        final TextInputLayout accountNumberReenterViewFinal = accountNumberReenterView;

        View.OnFocusChangeListener onFocusChangeListener;
        TextInputLayout routingNumberView = getRoutingNumberView();

        hideView(accountNumberReenterView);

        if(paymentMethodViewModel.isSkipAccountNumber()) {
            hideView(accountNumberView);
            hideView(accountNumberReenterView);
            routingNumberView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
            routingNumberView.getEditText().setOnEditorActionListener(getLastFieldEditorAction());
        } else {
            showView(accountNumberView);
            showView(accountNumberReenterView);
            accountNumberView.getEditText().setOnEditorActionListener(new OnEditorActionNoDown() {
                @Override
                public boolean onEditorAction(TextView v) {
                    accountNumberReenterViewFinal.requestFocus();
                    return true;
                }
            });
            accountNumberReenterView.getEditText().setOnEditorActionListener(getLastFieldEditorAction());

            // Leaving the account field checks whether it equals the routing number. Entering it
            // shows the account-number guide image.
            onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        initIConfigImage(R.drawable.check_account_number);
                    } else {
                        warnSameRoutingAndAccount();
                    }
                }
            };
            accountNumberView.getEditText().setOnFocusChangeListener(onFocusChangeListener);

            // mask account num if user is in mask test
            onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (userIsInMaskTest()) {
                            // user is in test so mask account number
                            getAccountNumberView().getEditText().setTransformationMethod(new PasswordTransformationMethod());
                        }
                        // Every time the re-enter field gains focus, an impression is reported,
                        // but only for the mask or control bucket. In the mask bucket, the first
                        // account field (not the re-enter field) gets password masking at that
                        // point.
                        reportImpressionToWasabi();
                        initIConfigImage(R.drawable.check_account_number);
                    }
                }
            };
            accountNumberReenterView.getEditText().setOnFocusChangeListener(onFocusChangeListener);

            if (paymentMethodViewModel.isSkipRoutingNumber()) {
                accountNumberView.requestFocus();
            }

            if(!paymentMethodViewModel.isSkipAccountNumber()) {
                // Any non-empty account text reveals the re-enter field. Emptying the account
                // field removes the password masking, so retyped digits stay visible until the
                // re-enter field gains focus again.
                accountNumberView.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!TextUtils.isEmpty(s)) {
                            showView(accountNumberReenterViewFinal);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (TextUtils.isEmpty(s)) {
                            // editing account number so if masked turn off mask text transformation
                            getAccountNumberView().getEditText().setTransformationMethod(null);
                        }
                    }
                });
                // Replaces the routing field's listener set in the skip-account case, so the
                // routing field's action moves focus to the account number.
                routingNumberView.getEditText().setOnEditorActionListener(new OnEditorActionNoDown() {
                    @Override
                    public boolean onEditorAction(TextView v) {
                        moveFocusToAccountNum();
                        return true;
                    }
                });
            } else {
                routingNumberView.getEditText().setOnEditorActionListener(getLastFieldEditorAction());
            }
        }
    }

    private void reportImpressionToWasabi() {
        // Impressions are limited to users in the mask or control bucket; the fallback assignment
        // sends none.
        if (userIsInMaskTest() || userInControlGroup()) {
            WasabiEventService.getInstance(getMyActivity()).reportImpression("PaymentMethodDoubleEntryMask");
        }
    }

    protected void warnSameRoutingAndAccount() {
        // Does nothing when the activity has no error view. Example: account "123456789" and
        // routing "123456789" show the warning. Any other pair, or an empty account number, hides
        // the error view, whatever it was showing.
        ErrorMessageView errorView = getMyActivity().getErrorMessageView();
        if (errorView == null) return;

        if (!TextUtils.isEmpty(getAccountNumber()) && getAccountNumber().equals(getRoutingNumber())) {
            errorView.setErrorHeadline("Warning");
            errorView.setType(ErrorMessageView.Type.WARNING);
            errorView.setSubText("We noticed that you entered the same account and routing number. " +
                    "Are you sure that you want to continue?");
            errorView.setVisibility(View.VISIBLE);
            // The scroll to the top is posted with a 100 ms delay, and only when the scroll view
            // is found.
            final ScrollView scrollView = (ScrollView) findViewInFragmentRootView(com.lorlemex.shared.R.id.scroll_view);
            if (scrollView != null) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }, 100);
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    public TextView.OnEditorActionListener getLastFieldEditorAction() {
        // Builds a new listener on each call. It submits by calling onNextClicked with the
        // fragment's root view standing in as the button.
        return new OnEditorActionNoDown() {
            @Override
            public boolean onEditorAction(TextView v) {
                onNextClicked(CheckingAccountConfigurationFragment.this.getView());
                return true;
            }
        };
    }

    protected void initIConfigImage(int drawableToShow) {
        ((ImageView) findViewInFragmentRootView(R.id.ach_config_image)).setImageResource(drawableToShow);
    }

    @Override
    public void onNextClicked(final View nextButton) {
        // A false result from the view helper drops the click. On the invalid path the button is
        // re-enabled at the end; on the valid path it is left as the helper set it.
        if (!ViewUtil.checkAndDisableView(nextButton, 200)) {
            return;
        }
        TextInputLayout routingNumberView = getRoutingNumberView();
        final TextInputLayout accountNumberView = getAccountNumberView();
        final TextInputLayout accountNumberReenterView = getAccountNumberReenterView();
        boolean isValidForm = true;
        PaymentMethodViewModel paymentMethodViewModel = getPaymentMethodViewModel();
        // Routing is checked first. The account checks can then move focus again, so the last
        // failing field ends with focus. An invalid routing number keeps isValidForm false,
        // because the account checks only ever set it to false.
        if(!paymentMethodViewModel.isSkipRoutingNumber()) {
            isValidForm = isRoutingNumberValid();
            if (!isValidForm) routingNumberView.requestFocus();
        }
        if(!paymentMethodViewModel.isSkipAccountNumber()) {
            String accountNumber = getAccountNumber();
            // Fewer than four characters is rejected: "123" fails, "1234" passes. In the mask
            // bucket, both account fields are also cleared.
            if (TextUtils.isEmpty(accountNumber) || (accountNumber.length() < 4)) {
                isValidForm = false;
                accountNumberView.setError("Please enter a valid account number.");
                if (userIsInMaskTest()) {
                    clearAccountNumberFields();
                }
                accountNumberView.requestFocus();
            } else if (TextUtils.isEmpty(getAccountNumberReenter())) {
                isValidForm = false;
                accountNumberReenterView.setError("You must reenter the account number.");
                accountNumberReenterView.requestFocus();
            } else if (!getAccountNumber().equals(getAccountNumberReenter())) {
                isValidForm = false;
                accountNumberReenterView.setError("Account numbers do not match. Please try again.");
                if (userIsInMaskTest()) {
                    clearAccountNumberFields();
                    accountNumberView.requestFocus();
                } else {
                    accountNumberReenterView.requestFocus();
                }
            }

        }

        if (isValidForm) {
            // Errors are cleared only when the whole form passes.
            clearErrors();
            ReportsPropertiesGenerator.getInstance(getContext()).setSource("manual");
            MixpanelEvent event = new MixpanelEvent("configure payment method/details");
            event.addProp("source", ReportsPropertiesGenerator.getInstance(getContext()).getSource());
            event.addProp("account name", getBillViewModel().getName());
            event.addProp("fields", "routing & account");
            Reporter.getInstance(getContext()).reportEvent(event);

            // The second event is sent only for the mask or control bucket. It records the bucket
            // as "test" or "control", plus provider and content-account ids from the payment
            // method when they exist.
            if (userIsInMaskTest() || userInControlGroup()) {
                ReportsPropertiesGenerator.getInstance(getContext()).setSource("manual");
                MixpanelEvent event1 = new MixpanelEvent("ach configuration");
                PaymentMethod pm = getPaymentMethodViewModel().getPaymentMethod();
                ProviderReference pr = pm == null ? null : pm.getProviderRef();
                event1.addProp("source", ReportsPropertiesGenerator.getInstance(getContext()).getSource());
                event1.addProp("account name", getBillViewModel().getName());
                event1.addProp("fields", "routing & account");
                String bucket = userIsInMaskTest() ? "test" : "control";
                event1.addProp("bucket", bucket);
                if (pr != null) {
                    event1.addProp("pm_fps_id", pr.getProviderId());
                    event1.addProp("pm_name", pr.getProviderName());
                }
                event1.addProp("sub_account", getBillViewModel().getBill().getContentAccountRef().getContentAccountRef());
                event1.addProp("account", getBillViewModel().getBill().getContentAccountRef().getContentLoginRef());
                event1.addProp("account_provider", getBillViewModel().getBill().getContentAccountRef().getContentProviderId());
                ContentAccountReference car = pm == null ? null : pm.getContentAccountRef();
                if (car != null) {
                    event1.addProp("pm_account_id", car.getContentLoginRef());
                    event1.addProp("pm_sub_account_id", car.getContentAccountRef());
                }
                Reporter.getInstance(getContext()).reportEvent(event1);
            }

            // Re-reads the trimmed field values rather than reusing the locals validated above.
            configure(getAccountNumber(), getRoutingNumber());
        } else {
            nextButton.setEnabled(true);
        }
    }

    private void clearAccountNumberFields() {
        getAccountNumberView().getEditText().setText("");
        getAccountNumberReenterView().getEditText().setText("");
    }

    private void clearErrors() {
        TextInputLayout routingNumberView = getRoutingNumberView();
        final TextInputLayout accountNumberView = getAccountNumberView();
        final TextInputLayout accountNumberReenterView = getAccountNumberReenterView();
        routingNumberView.setError(null);
        accountNumberView.setError(null);
        accountNumberReenterView.setError(null);
    }

    private boolean isRoutingNumberValid() {
        String routingNumber = getRoutingNumber();
        TextInputLayout routingNumberView = getRoutingNumberView();
        // Only the length is checked: "12345678" is rejected and "123456789" is accepted.
        if (routingNumber.length() != 9) {
            routingNumberView.setError("Please enter a valid routing number.");
            return false;
        }
        return true;
    }

    @Override
    public boolean isNextEnabled() {
        if (getPaymentMethodViewModel().isSkipRoutingNumber()) {
            return !TextUtils.isEmpty(getAccountNumber())
                    && !TextUtils.isEmpty(getAccountNumberReenter());
        } else if (getPaymentMethodViewModel().isSkipAccountNumber()) {
            return !TextUtils.isEmpty(getRoutingNumber());
        }
        return !TextUtils.isEmpty(getRoutingNumber())
                && !TextUtils.isEmpty(getAccountNumber())
                && !TextUtils.isEmpty(getAccountNumberReenter());
    }

    private void hideWaitDialog(String result) {
        // "success" hands the timing event name to the flow controller to end later. Any other
        // string ends the interaction now, tagged with result failure and type ach. The dialog is
        // hidden in both cases.
        if ("success".equals(result)) {
            PaymentFlowController.getInstance(getMyActivity()).setMixPanelTimingEventName(
                    "PaymentMethodConfigurationDuration");
        } else {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("result", "failure");
            map.put("paymentMethodType", "ach");
            TimingEvent.endInteraction("PaymentMethodConfigurationDuration",
                    getMyActivity(), map);
        }
        getMyActivity().hideWaitDialog();
    }

    @Override
    public String getScreenName() {
        return "ACH Configuration Screen";
    }

}
