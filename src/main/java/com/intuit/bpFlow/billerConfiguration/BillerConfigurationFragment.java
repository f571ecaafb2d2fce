/*
 * Shows the bill-pay step where the user enters the account or card number for a biller; for
 * credit-card bills the number can also be filled in by card scanning. onActivityCreated calls
 * init to set the field's hint, input rules, keyboard and helper link. onNextClicked validates the
 * trimmed number, shows a wait dialog and runs ConfigureBillerTask in the background. On success
 * the result is stored on the BillViewModel and the flow either opens UserSelectBillerFragment or
 * continues through PaymentFlowController, possibly after reloading the payment hub model.
 * showWaitDialog and hideWaitDialog bracket the "BillerConfigurationDuration" timing interaction.
 */
package com.intuit.bpFlow.billerConfiguration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.intuit.bp.model.billers.BillerConfiguration;
import com.intuit.bp.model.billers.ConfigurationDetails;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.CardScanningFragment;
import com.intuit.bpFlow.shared.view.OnEditorActionNoDown;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModelService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.nordeLio.LayoutUtils.ViewUtil;
import com.nordeLio.infra.backgroundTasksExecution.BackgroundTasksRunner;

import io.card.payment.CreditCard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Supplies the hooks CardScanningFragment needs: which field receives a scanned number, when
 * scanning is allowed, and how a scanned card fills the view.
 */
public class BillerConfigurationFragment extends CardScanningFragment {

    // METHODS -------------------------------------------------------------------------------------
    // Base methods

    @Override
    protected View doOnCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        return layoutInflater.inflate(R.layout.biller_configuration_layout, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, since init looks up views in the fragment's root view.
        init();
        Reporter.getInstance(getActivity()).reportEvent(new Event(getScreenName() + "/view"));
    }

    @Override
    protected TextView getCardNumberEditText() {
        return getAccountNumberView().getEditText();
    }

    @Override
    protected boolean isSupportsScanning() {
        AbstractActivity abstractActivity = getMyActivity();
        // Scanning needs a live activity whose application context reports support for feature
        // 20005, and a bill that is a credit card; the cast assumes the application context is an
        // ApplicationContext.
        boolean appContextSupportsScanning = abstractActivity != null && ((ApplicationContext) abstractActivity.getApplicationContext()).supports(20005);
        return getBillViewModel() != null && getBillViewModel().isCreditCard() && appContextSupportsScanning;
    }

    @Override
    protected String getNameWithLast4() {
        String result = "";
        BillViewModel bill = getBillViewModel();

        if (bill != null) {
            // The bill name is shortened to 20 characters before the last digits are appended,
            // e.g. "Visa Platinum" with "1234" gives "Visa Platinum (1234)".
            result = formatNameWithLast4Digits(ellipsize(bill.getName(), 20), bill.getLast4());
        }

        return result;
    }

    private String formatNameWithLast4Digits(String name, String last4) {
        // With a null or empty last4 the name is returned with no parentheses.
        return last4 != null && !last4.isEmpty() ? name + " (" + last4 + ")" : name;
    }


    @Override
    protected void populateViews(CreditCard card) {
        TextInputLayout textInputLayout = getAccountNumberView();

        // Ignores a null card or a missing field, so a cancelled scan leaves the text unchanged.
        if(card != null && textInputLayout != null) {
            TextView editText = textInputLayout.getEditText();
            editText.setText(card.cardNumber);
        }
    }

    private void init() {
        TextInputLayout textInputLayout = getAccountNumberView();
        final EditText editText = textInputLayout.getEditText();

        if (getBillViewModel() != null && getBillViewModel().isCreditCard()) {
            textInputLayout.setHint("Credit Card Number");
            // Credit-card entry is limited to digits and 19 characters, which matches the upper
            // bound onNextClicked checks.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(19);
            editText.setFilters(filterArray);
        } else {
            textInputLayout.setHint("Account Number");
        }

        // Press "enter" button on keyboard -> go to next step.
        editText.setOnEditorActionListener(new OnEditorActionNoDown() {
            public boolean onEditorAction(TextView v) {
                onNextClicked(getView());
                // Returning true consumes the action, so the keyboard does not also apply its
                // default handling.
                return true;
            }
        });

        // Show keyboard on display
        editText.post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.showKeyboard(getActivity(), editText);
            }
        });
        editText.requestFocus();

        // Add text listener so we can invalidate Next button
        invalidateNextButtonOnChange(textInputLayout);
        // Sets the button state for the current text, since the change listener only reacts to
        // later edits.
        invalidateNextButton();

        BillViewModel model = getBillViewModel();
        if (model != null && model.isCreditCard()) {
            initHelperLink();
        }
    }

    protected void initHelperLink() {
        // getView is non-null here because this is reached from init after the view was created.
        final TextView feeLinkView = (TextView) this.getView().findViewById(R.id.account_number_popup_link);
        showView(feeLinkView);
        feeLinkView.setText(getString(R.string.account__helper));
        feeLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BillerConfigurationFragment.this.getContext(), R.style.feeDialog);

                builder.setTitle(R.string.account__helper)
                        .setMessage(R.string.acount_number_popup_body);
                builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                builder.create();
                builder.show();
            }
        });
    }
    // Header/footer

    @Override
    protected String getHeader() {
        BillViewModel billViewModel = getBillViewModel();
        boolean isCreditCard = billViewModel != null && billViewModel.isCreditCard();

        // Picks the noun for the bill type and inserts it into the confirmation message through
        // its format placeholder.
        String str = getString(isCreditCard ? R.string.credit_card_number_text : R.string.account_number_text);
        str = String.format(getString(R.string.confirm_card_or_account_message), str);

        return str;
    }

    @Override
    protected int getNextButtonText() {
        return R.string.continue_button_text;
    }

    // Next functionality

    @Override
    public boolean isNextEnabled() {
        // Counts trimmed characters, so leading or trailing spaces never enable Continue. The
        // minimum matches onNextClicked: 6 for credit cards, 5 for other accounts.
        BillViewModel billViewModel = getBillViewModel();
        final int MIN_LENGTH = billViewModel != null && billViewModel.isCreditCard() ? 6 : 5; // minimum characters to enable the continue button
        return TextUtils.getTrimmedLength(getAccountNumber()) >= MIN_LENGTH;
    }

    @Override
    public void onNextClicked(View view) {
        Event log = new Event(getScreenName() + "/submit");
        Reporter.getInstance(getActivity()).reportEvent(log);


        final TextInputLayout textInputLayout = getAccountNumberView();
        textInputLayout.setError(null);

        // Check if we have an account/card number
        String accNumber = getAccountNumber();
        final BillViewModel billViewModel = getBillViewModel();
        // getAccountNumber trims, so input of only spaces counts as empty. Checks run in order:
        // empty, then credit-card length 6 to 19, then other-account length 5 to 100. For example,
        // "12345" fails for a credit card but passes for another account.
        if (TextUtils.isEmpty(accNumber)) {
            textInputLayout.setError("Please enter a valid " + getString(billViewModel.isCreditCard() ? R.string.credit_card_number_text: R.string.account_number_text));
            textInputLayout.requestFocus();
        } else if (billViewModel.isCreditCard() && (accNumber.length() < 6 || accNumber.length() > 19)) {
            textInputLayout.setError("Please enter a valid credit card number (between 6 and 19)");
            textInputLayout.requestFocus();
        } else if(!billViewModel.isCreditCard() && (accNumber.length() < 5 || accNumber.length() > 100)) {
            textInputLayout.setError("Please enter a valid account number (between 5 and 100)");
            textInputLayout.requestFocus();
        } else {
            // Starting the wait dialog also starts the timing interaction that hideWaitDialog
            // later ends or hands on.
            showWaitDialog(getString(R.string.biller_configuration_dialog_text));
            BackgroundTasksRunner backgroundTasksRunner = BackgroundTasksRunner.getInstance(getActivity());
            // The number is read again, still trimmed, when the task is built, along with whether
            // it came from a scan.
            backgroundTasksRunner.run(new ConfigureBillerTask(getActivity(), billViewModel, getAccountNumber(), isScanned()),
                    new ServiceCaller<BillerConfiguration>() {
                        @Override
                        public void success(BillerConfiguration billerConfiguration) {
                            billViewModel.setBillerConfiguration(billerConfiguration);
                            // case type3: the user has to select among the biller options
                            if (ConfigurationDetails.Status.USER_OPTIONS.equals(billerConfiguration.getConfigurationDetails().getStatus())) {
                                hideWaitDialog("success");
                                endMixPanelTimingEventInteraction("type3");
                                com.intuit.bpFlow.shared.BillPayAbstractActivity abstractActivity = getMyActivity();
                                // One fragment is popped before the selection screen is started,
                                // so the selection screen takes this screen's place on the stack.
                                abstractActivity.popFragmentsImmediate(1);
                                abstractActivity.startFragment(new UserSelectBillerFragment());
                            } else {
                                // no option for the user to select, continue to the next step of the flow
                                PaymentFlowController paymentFlowController = PaymentFlowController.getInstance(getMyActivity());
                                // When the next step is the payment hub, its view model is fetched
                                // first, and the flow only finishes after that load succeeds. On
                                // failure the error is shown and the user stays on this screen.
                                if (PaymentFlowController.Step.Hub.equals(paymentFlowController.getOnBillerConfiguredNextStep(true))) {
                                    PaymentHubViewModelService paymentHubViewModelService = PaymentHubViewModelService.getInstance(getActivity(), paymentFlowController.getPaymentInput());
                                    paymentHubViewModelService.get(new ServiceCaller<PaymentHubViewModel>() {
                                                                            @Override
                                                                            public void success(PaymentHubViewModel paymentHubViewModel) {
                                                                                onBillerConfigured();
                                                                            }
                                                                            @Override
                                                                            public void failure(Exception e) {
                                                                                showErrorMessage(e);
                                                                                hideWaitDialog("failure");
                                                                            }
                                                                    }
                                    );
                                } else {
                                    onBillerConfigured();
                                }
                            }
                        }

                        @Override
                        public void failure(Exception exception) {
                            // A "/exception" event is logged alongside "/submit", so failed
                            // submissions can be counted against attempts.
                            Event log = new Event(getScreenName() + "/exception");
                            Reporter.getInstance(getActivity()).reportEvent(log);
                            showErrorMessage(exception);
                            hideWaitDialog("failure");
                        }
                    }, true);
        }
    }


    /**
     * A non-null argument records "success" plus which screen came first, and null records
     * "failure". Either way the bill type is added as "cc" or "noncc", and LinkedHashMap keeps the
     * properties in insertion order.
     */
    private void endMixPanelTimingEventInteraction(String firstScreenShown) {
        Map<String, Object> props = new LinkedHashMap<>();
        if (firstScreenShown != null) {
            props.put("result", "success".toString());
            props.put("firstScreenShown", firstScreenShown);
        } else {
            props.put("result", "failure".toString());
        }

        BillViewModel billViewModel = getBillViewModel();
        if (billViewModel.isCreditCard()) {
            props.put("billerType", "cc");
        } else {
            props.put("billerType", "noncc");
        }

        TimingEvent.endInteraction("BillerConfigurationDuration", getContext(), props);
    }


    /**
     * Hides the wait dialog on the success path, which hands the timing event name to
     * PaymentFlowController. It then lets the controller advance the flow and finishes the hosting
     * activity.
     */
    public void onBillerConfigured() {
        hideWaitDialog("success");
        PaymentFlowController paymentFlowController = PaymentFlowController.getInstance(getMyActivity());
        paymentFlowController.onBillerConfigured();
        getActivity().finish();
    }

    // Support functions

    private String getAccountNumber() {
        // Returns the trimmed text, or null if the field has no Editable.
        Editable text = getAccountNumberView().getEditText().getText();
        return text == null ? null : text.toString().trim();
    }

    private TextInputLayout getAccountNumberView() {
        return (TextInputLayout) findViewInFragmentRootView(R.id.biller_account_number);
    }

    @Override
    public String getTitle() {
        BillViewModel billViewModel = getBillViewModel();
        // Falls back to the parent's title only when no bill is loaded.
        return billViewModel != null ? billViewModel.getNameWithLastDigits() : super.getTitle();
    }

    private void hideWaitDialog(String result) {
        // Only the exact value "failure" ends the timing interaction here; any other value passes
        // the interaction name to PaymentFlowController.
        if (result.equals("failure")) {
            endMixPanelTimingEventInteraction(null);
        } else {
            PaymentFlowController.getInstance(getActivity()).setMixPanelTimingEventName("BillerConfigurationDuration");
        }

        AbstractActivity activity = getMyActivity();
        activity.hideWaitDialog();
    }

    private void showWaitDialog(String message) {
        // Must pair with hideWaitDialog, which either ends this interaction or passes its name to
        // the controller.
        TimingEvent.startInteraction("BillerConfigurationDuration");

        AbstractActivity abstractActivity = getMyActivity();
        abstractActivity.showWaitDialog(message);
    }

    @Override
    public String getScreenName() {
        // Also used as the prefix of the "/view", "/submit" and "/exception" events reported by
        // this screen.
        return "Biller Configuration Screen";
    }
}
