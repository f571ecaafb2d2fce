/*
 * Runs the payment amount screen, where the user picks the bill's full due amount, its minimum, a
 * credit card's current balance, or types another amount. On create it maps any amount already in
 * the flow controller to one of these choices. It then fills and shows each option row only when
 * its amount is positive, preselects one row, and reports a start event. The selection handlers
 * share the selectedAmount field and toggle check marks, field focus and the keyboard. The Next
 * button turns the selection into a Double and hands it to the subclass's doPayment.
 */
package com.intuit.bpFlow.amount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.view.OnEditorActionNoDown;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.LayoutUtils.ViewUtil;

public abstract class AbstractPaymentAmountActivity extends BillPayAbstractActivity {

    /**
     * Shared with subclasses, which log under this tag.
     */
    protected static String LOG_TAG = "AbstractPaymentAmountActivity";
    /**
     * Analytics source, either "hub edit" or "pay button"; it is set on create and set again by
     * the subclass before it reports.
     */
    protected String source;

    /**
     * Current choice. It is null only between initSelectedAmount finding no stored amount and the
     * preselection in doOnCreate, which always calls a handler that sets it.
     */
    private SelectedAmount selectedAmount;

    /**
     * OTHER means the amount comes from the typed field; the other values read the bill or balance
     * at the moment Next is pressed.
     */
    public enum SelectedAmount {
        FULL,
        MINIMUM,
        CURRENT_BALANCE,
        OTHER,
    }

    @Override
    protected void doOnCreate(Bundle icicle) {
        // Runs before initSelectedAmount, which reads the payment input's amount from the flow
        // controller.
        setPaymentInput(icicle);
        setContentView(R.layout.payment_amount);
        setupActionBar((ViewGroup) findViewById(R.id.root));

        initTitle();

        // The explanatory header appears only on the first visit: the flag is stored as true, and
        // later visits hide the header view.
        if(!UserPreferences.getInstance(this).getBoolean("USER_SAW_AMOUNT_SCREEN")) {
            UserPreferences.getInstance(this).put("USER_SAW_AMOUNT_SCREEN", true);
            ((TextView)findViewById(R.id.bill_pay_header_text)).setText(getHeader());
        } else {
            findViewById(R.id.bill_pay_header_text).setVisibility(View.GONE);
        }

        // The stored amount is mapped before the rows are built, and the rows are built with their
        // check marks hidden before one is preselected below.
        initSelectedAmount();
        initCurrBalance();
        initPaymentDue();
        initMinPaymentDue();
        initOtherPaymentDue();

        // Preselection order is current balance, then minimum, then full due; FULL is also the
        // default when no amount was stored. Any case whose row is hidden falls to OTHER, so a
        // stored FULL with a due amount of 0 opens the typed field and keyboard instead.
        if (getBillViewModel().isCreditCard() && hasCurrentBalance()
            && SelectedAmount.CURRENT_BALANCE.equals(selectedAmount)) {
            onCurrentBalanceSelected();
        } else if (hasMinimumPaymentDue()
            && SelectedAmount.MINIMUM.equals(selectedAmount)) {
            onMinimumPaymentDueSelected();
        } else if (hasPaymentDue() && (selectedAmount == null
            || SelectedAmount.FULL.equals(selectedAmount))) {
            onPaymentDueSelected();
        } else {
            onOtherPaymentDueSelected();
        }

        getNextButton().setText(getNextButtonText());
        getNextButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onNextClicked(v);
            }
          });

        // Source depends on whether the reports generator says the flow came from the hub; the
        // start event is sent once per create.
        setSource(ReportsPropertiesGenerator.getInstance(this).isFromHub() ? "hub edit" : "pay button");
        MixpanelEvent mixEvent = new MixpanelEvent("pay/edit amount/start", source);
        Reporter.getInstance(this).reportEvent(mixEvent);
    }

    /**
     * Matches the stored amount against the bill's values with exact Double equality, checking due
     * amount, then current balance, then minimum. If 50.0 equals both the due amount and the
     * balance it becomes FULL; 42.10 matching none becomes OTHER; no stored amount leaves null, so
     * doOnCreate defaults to FULL.
     */
    private void initSelectedAmount() {
        Double minimumPaymentDue = getBillViewModel().getBill().getMinimumPaymentDue();
        Double currentBalance = getBillViewModel().getCurrentBalance();
        Double dueAmount = getBillViewModel().getBill().getDueAmount();

        Double amountToPay = PaymentFlowController.getInstance(this).getPaymentInput().getAmount();
        if(amountToPay != null) {
            if (amountToPay.equals(dueAmount)) {
                selectedAmount = SelectedAmount.FULL;
            } else if (amountToPay.equals(currentBalance)) {
                selectedAmount = SelectedAmount.CURRENT_BALANCE;
            } else if (amountToPay.equals(minimumPaymentDue)) {
                selectedAmount = SelectedAmount.MINIMUM;
            } else {
                selectedAmount = SelectedAmount.OTHER;
            }

        } else {
            selectedAmount = null;
        }
    }


    @Override
    public String getTitleText() {
        return getString(R.string.amount_title);
    }

    protected abstract String getHeader();

    /**
     * Hub flows label the button as an update; all others label it continue.
     */
    protected int getNextButtonText() {
        return PaymentFlowController.getInstance(this).fromHub() ? R.string.amount_update : R.string.continueStr;
    }

    /**
     * Shows the full-due row only for a positive due amount, labelled by getAmountDueFirstLine,
     * with its check mark hidden until onPaymentDueSelected shows it; a null or zero due amount
     * hides the row.
     */
    private void initPaymentDue() {
        final BillViewModel billViewModel = getBillViewModel();
        final View paymentDueLayout = getPaymentDueLayout();
        TextView paymentDueSecondLineView = (TextView) paymentDueLayout.findViewById(
            R.id.secondLineLabel);

        if (hasPaymentDue()) {
            String amountDueFirstLine = getAmountDueFirstLine(billViewModel);

            TextView paymentDueFirstLineView = (TextView) paymentDueLayout.findViewById(R.id.firstLineLabel);
            paymentDueFirstLineView.setText(amountDueFirstLine);

            String paymentDueSecondLine = billViewModel.getFormattedDueAmount();
            paymentDueSecondLineView.setText(paymentDueSecondLine);
            hideView(paymentDueLayout.findViewById(R.id.selction_item_check_mark));

            paymentDueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPaymentDueSelected();
                }
            });

            paymentDueLayout.setVisibility(View.VISIBLE);
        } else {
            paymentDueLayout.setVisibility(View.GONE);
        }
    }

    private View getPaymentDueLayout() {
        return findViewById(R.id.screen_70_payment_due);
    }

    private View getOtherPaymentAmountLayout() {
        return findViewById(R.id.other_payment_amount_layout);
    }

    /**
     * Non-anonymous credit cards label this row as the statement balance; every other bill uses
     * the payment-due label.
     */
    private String getAmountDueFirstLine(BillViewModel billViewModel) {
        String amountDueFirstLine;
        String defaultAmount = getString(R.string.amount_payment_due);
        if (billViewModel.isCreditCard() && !billViewModel.isAnonymous()) {
            amountDueFirstLine = getString(R.string.amount_statement_balance);
        } else {
            amountDueFirstLine = defaultAmount;
        }
        return amountDueFirstLine;
    }

    /**
     * Null and non-positive amounts both count as absent, so their rows stay hidden and are never
     * preselected.
     */
    private boolean hasPaymentDue() {
        return getAmountDue() != null && getAmountDue() > 0;
    }


    /**
     * Same pattern as the due row, applied to the minimum payment.
     */
    private void initMinPaymentDue() {
        final BillViewModel billViewModel = getBillViewModel();
        final View minimumPaymentDueLayout = getMinimumPaymentDueLayout();

        if (hasMinimumPaymentDue()) {
            String minimumPaymentDue = getString(R.string.amount_minimum_payment);
            TextView firstLine = (TextView) minimumPaymentDueLayout.findViewById(R.id.firstLineLabel);
            firstLine.setText(minimumPaymentDue);

            String formattedAmount = billViewModel.getFormattedMinimumDueAmount();
            TextView secondLine = (TextView) minimumPaymentDueLayout.findViewById(R.id.secondLineLabel);
            secondLine.setText(formattedAmount);
            hideView(minimumPaymentDueLayout.findViewById(R.id.selction_item_check_mark));

            minimumPaymentDueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMinimumPaymentDueSelected();
                }
            });

            minimumPaymentDueLayout.setVisibility(View.VISIBLE);
        } else {
            minimumPaymentDueLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The current balance row appears only for credit cards with a positive balance.
     */
    private void initCurrBalance() {
        final BillViewModel billViewModel = getBillViewModel();
        final View currentBalanceLayout = getCurrentBalanceLayout();
        if (getBillViewModel().isCreditCard() && hasCurrentBalance()) {

            String currentBalance = getString(R.string.amount_current_balance);
            TextView firstLine = (TextView) currentBalanceLayout.findViewById(R.id.firstLineLabel);
            firstLine.setText(currentBalance);

            String formattedAmount = billViewModel.getFormattedCurrentBalance();
            TextView secondLine = (TextView) currentBalanceLayout.findViewById(R.id.secondLineLabel);
            secondLine.setText(formattedAmount);
            hideView(currentBalanceLayout.findViewById(R.id.selction_item_check_mark));

            currentBalanceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCurrentBalanceSelected();
                }
            });

            currentBalanceLayout.setVisibility(View.VISIBLE);
        } else {
            currentBalanceLayout.setVisibility(View.GONE);
        }
    }

    private View getCurrentBalanceLayout() {
        return findViewById(R.id.screen_70_curr_balance);
    }

    private View getMinimumPaymentDueLayout() {
        return findViewById(R.id.screen_70_min_payment_due);
    }

    private boolean hasMinimumPaymentDue() {
        return getMinPaymentDue() != null && getMinPaymentDue() > 0;
    }

    /**
     * Every caller pairs this with isCreditCard, so a positive balance on another bill type shows
     * no row.
     */
    private boolean hasCurrentBalance() {
        return getCurrentBalance() != null && getCurrentBalance() > 0;
    }


    /**
     * Wires the typed-amount field: focus fills or clears a $0.00 placeholder, taps select OTHER,
     * the keyboard action submits, and AmountTextWatcher reformats each keystroke and enables Next
     * for a positive amount.
     */
    private void initOtherPaymentDue() {
        final View otherPaymentAmountLayout = getOtherPaymentAmountLayout();
        final EditText otherPaymentAmountView = getOtherPaymentAmountView().getEditText();

        // If nothing is entered, set the default value to $0.00 on focus
        otherPaymentAmountView.setOnFocusChangeListener(
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Field gained focus while empty
                    if (TextUtils.isEmpty(otherPaymentAmountView.getText().toString())
                        && hasFocus) {
                        // Starting at $0.00 lets the watcher shift typed digits in from the right;
                        // the watcher leaves this text unchanged and disables Next because it is
                        // zero.
                        otherPaymentAmountView.setText("$0.00");
                        otherPaymentAmountView.setSelection(otherPaymentAmountView.getText().length());
                    }
                    // Field lost focus while still holding $0.00
                    else if (!hasFocus && "$0.00"
                        .equals(otherPaymentAmountView.getText().toString())) {
                        // An untouched $0.00 is cleared so the field is empty again once it loses
                        // focus.
                        otherPaymentAmountView.setText("");
                    }
                }
            });

        otherPaymentAmountView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onOtherPaymentDueSelected();
                // The cursor goes to the end because the watcher reformats only characters typed
                // or deleted there and reverts other edits.
                otherPaymentAmountView.setSelection(otherPaymentAmountView.getText().length());
            }
        });

        otherPaymentAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onOtherPaymentDueSelected();
            }
        });

        otherPaymentAmountView.setOnEditorActionListener(new OnEditorActionNoDown() {
            @Override
            public boolean onEditorAction(TextView v) {
                String amount = v.getText().toString();
                // An empty field skips submission; returning true consumes the action either way.
                if (!TextUtils.isEmpty(amount)) {
                    onNextClicked(v);
                }
                return true;
            }

        });
        // Receives the Next button so it can enable it itself, since onOtherPaymentDueSelected
        // only ever disables it.
        otherPaymentAmountView.addTextChangedListener(new AmountTextWatcher(otherPaymentAmountView, getNextButton()));
    }

    /**
     * Each fixed-amount handler shows its own check mark, hides the other three, makes the typed
     * field unfocusable until OTHER is chosen again, hides the keyboard and enables Next.
     */
    private void onPaymentDueSelected() {
        selectedAmount = SelectedAmount.FULL;
        getPaymentDueLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.VISIBLE);
        getCurrentBalanceLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getMinimumPaymentDueLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getOtherPaymentAmountLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getOtherPaymentAmountView().getEditText().setFocusable(false);
        ViewUtil.hideKeyboard(this, getPaymentDueLayout());
        setButtonEnabled();
    }

    private void onMinimumPaymentDueSelected() {
        selectedAmount = SelectedAmount.MINIMUM;
        getPaymentDueLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getCurrentBalanceLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getMinimumPaymentDueLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.VISIBLE);
        getOtherPaymentAmountLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getOtherPaymentAmountView().getEditText().setFocusable(false);
        ViewUtil.hideKeyboard(this, getMinimumPaymentDueLayout());
        setButtonEnabled();
    }

    private void onCurrentBalanceSelected() {
        selectedAmount = SelectedAmount.CURRENT_BALANCE;
        getPaymentDueLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getCurrentBalanceLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.VISIBLE);
        getMinimumPaymentDueLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getOtherPaymentAmountLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getOtherPaymentAmountView().getEditText().setFocusable(false);
        ViewUtil.hideKeyboard(this, getMinimumPaymentDueLayout());
        setButtonEnabled();
    }

    /**
     * Focus is re-enabled before it is requested, since the fixed-amount handlers turned it off;
     * then the soft keyboard is forced visible.
     */
    private void onOtherPaymentDueSelected() {
        selectedAmount = SelectedAmount.OTHER;
        EditText editText = getOtherPaymentAmountView().getEditText();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ViewUtil.showKeyboard(this, getOtherPaymentAmountView().getEditText());
        getPaymentDueLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getCurrentBalanceLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getMinimumPaymentDueLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.GONE);
        getOtherPaymentAmountLayout().findViewById(R.id.selction_item_check_mark).setVisibility(View.VISIBLE);
        // Next is disabled for an empty or non-positive entry but never enabled here; a valid
        // entry leaves the button as it was, and AmountTextWatcher enables it while typing.
        if (TextUtils.isEmpty(getOtherPaymentAmount())
            || !isOtherPaymentValid(getOtherPaymentAmount())) {
            getNextButton().setEnabled(false);
            getNextButton().setSelected(false);
        }

    }

    /**
     * Strips $ and commas, then parses: "$1,234.56" is valid, while "$0.00", null, empty text or
     * "." are not, since the NumberFormatException is swallowed.
     */
    public boolean isOtherPaymentValid(String amount) {

        if (amount != null){
            amount = amount.replace("$", "").replace(",", "");
        }

        Double amountPaid = null;

        try {
            if (!TextUtils.isEmpty(amount)) {
                amountPaid = Double.valueOf(amount);
            }
        } catch (NumberFormatException ex) {
        }

        return (amountPaid!= null && amountPaid > 0);
    }

    protected abstract void doPayment(Double amountToPay);

    /**
     * Passes null to doPayment when the typed text does not parse, so subclasses must accept null.
     */
    public void onNextClicked(View view) {
        doPayment(getSelectedAmountToPay());
    }

    /**
     * Fixed options return the bill's value. OTHER parses the field after stripping "$" and
     * commas, so "$1,234.56" gives 1234.56, and text that does not parse, such as ".", gives null.
     */
    @Nullable
    private Double getSelectedAmountToPay() {
        Double amountToPay = null;
        // After doOnCreate, selectedAmount is never null here, because every preselection branch
        // calls a handler that sets it.
        switch (selectedAmount) {
            case FULL:
                amountToPay = getAmountDue();
                break;
            case MINIMUM:
                amountToPay = getMinPaymentDue();
                break;
            case CURRENT_BALANCE:
                amountToPay = getCurrentBalance();
                break;
            case OTHER:
                if (getOtherPaymentAmount() != null) {
                    try {
                        amountToPay = Double.valueOf(getOtherPaymentAmount().replace("$", "").replace(",", ""));
                    } catch (NumberFormatException e) {
                    }
                }
                break;
        }
        return amountToPay;
    }

    /**
     * Baseline amount for reporting: the minimum payment when positive, else the due amount when
     * positive, else -1. Minimum 25 with due 300 gives 25; minimum null with due 300 gives 300;
     * both null or zero give -1.
     */
    protected double getOrigPaymentAmount() {
        BillViewModel billViewModel = getBillViewModel();
        Double minAmount = billViewModel.getBill().getMinimumPaymentDue();
        Double amountDue = billViewModel.getBill().getDueAmount();

        double origPaymentAmount = -1;
        if (minAmount != null && minAmount > 0) {
            origPaymentAmount = minAmount;
        } else if (amountDue != null && amountDue > 0) {
            origPaymentAmount = amountDue;
        }
        return origPaymentAmount;
    }

    /**
     * True when the current choice resolves to a stored or parsed amount; it does not check that
     * the amount is positive.
     */
    public boolean isNextEnabled() {
        return getSelectedAmountToPay() != null;
    }

    protected TextInputLayout getOtherPaymentAmountView() {
        return (TextInputLayout) findViewById(R.id.other_payment_amount);
    }

    /**
     * Trimmed so surrounding spaces do not affect the empty checks or parsing.
     */
    private String getOtherPaymentAmount() {
        return getOtherPaymentAmountView().getEditText().getText().toString().trim();
    }

    public Double getAmountDue() {
        return getBillViewModel().getBill().getDueAmount();
    }

    private Double getMinPaymentDue() {
        return getBillViewModel().getBill().getMinimumPaymentDue();
    }

    private Double getCurrentBalance() {
        return getBillViewModel().getCurrentBalance();
    }

    /**
     * Sets clickable as well as enabled, but leaves the selected state that AmountTextWatcher and
     * onOtherPaymentDueSelected change.
     */
    private void setButtonEnabled() {
        getNextButton().setClickable(true);
        getNextButton().setEnabled(true);
    }

    public void setSource(String source) {
        this.source = source;
    }


    public SelectedAmount getSelectedAmount() {
        return selectedAmount;
    }

    @Override
    public String getScreenName() {
        return "payment amount";
    }
}
