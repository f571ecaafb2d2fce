/*
 * Base screen for choosing a payment amount for a bill: the full due amount, the minimum due, or a
 * typed other amount. doOnActivityCreated shows a row for each bill amount above zero, wires
 * listeners to the rows and the text field, reports the screen start and preselects minimum, else
 * full, else other. The three select methods keep one check mark visible, record the choice in
 * selectedAmount and set the next button's state. onNextClicked turns the choice into a Double
 * through getSelectedAmount and hands it to the subclass's onAmountConfirmed. Bill amounts come
 * from getBillViewModel, which the subclass supplies.
 */
package com.intuit.bpFlow.amount;

import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.intuit.bpFlow.shared.BaseFlowFragment;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.netgate.R;
import com.nordeLio.EnterDataFragment;
import com.nordeLio.LayoutUtils.ViewUtil;
import com.nordeLio.infra.reports.ClientLog;

public abstract class PaymentAmountFragment extends BaseFlowFragment implements EnterDataFragment {

	protected static String logTag = "PIASetPaymentActivity";
	/**
	 * Set only by the three select methods; read by getSelectedAmount and by subclasses in this
	 * package.
	 */
	SelectedAmount selectedAmount;
	/** Label of the currently selected amount. */
	private String selectedAmountLabel;
	protected String source;

	@Override
	public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
							   Bundle savedInstanceState) {
		ClientLog.d(logTag, "onCreateView");
		return inflater.inflate(R.layout.payment_amount, container, false);
	}

	@Override
	protected void doOnActivityCreated(Bundle savedInstanceState) {
		super.doOnActivityCreated(savedInstanceState);
		ClientLog.d(logTag, "doOnActivityCreated");
		final BillViewModel billViewModel = getBillViewModel();
		ClientLog.d(logTag, "initPaymentDue");
		View paymentAmount = findViewInFragmentRootView(R.id.screen_70_payment_due);
		TextView payAmountButton = ((TextView) paymentAmount.findViewById(R.id.secondLineLabel));
		// Rows for amounts that are null or not above zero are hidden, and the preselection below
		// uses the same tests, so it never picks a hidden row.
		if (hasDueAmount()) {
			String payDue = getDueLabel(billViewModel);
			final TextView firstLine = ((TextView) paymentAmount
					.findViewById(R.id.firstLineLabel));
			firstLine.setText(payDue);
			payAmountButton.setText(billViewModel.getDueAmount());
			// The check mark starts hidden; the select method called at the end shows the one for
			// the chosen row.
			hideView(paymentAmount.findViewById(R.id.selction_item_check_mark));
			paymentAmount.setOnClickListener(new PaymentDueClickListener(this));
			paymentAmount.setVisibility(View.VISIBLE);
		} else {
			paymentAmount.setVisibility(View.GONE);
		}
		final BillViewModel billViewModel1 = getBillViewModel();
		ClientLog.d(logTag, "init_min_payment_due");
		View minDue = findViewInFragmentRootView(R.id.screen_70_min_payment_due);

		if (hasMinimumDue()) {
			String minDueLabelStr = getString(R.string.amount_minimum_payment);
			final TextView minDueLabel = (TextView) minDue.findViewById(R.id.firstLineLabel);
			minDueLabel.setText(minDueLabelStr);
			String dueAmount = billViewModel1.getDueMinAmount();
			final TextView minDueAmount = (TextView) minDue.findViewById(R.id.secondLineLabel);
			minDueAmount.setText(dueAmount);
			hideView(minDue.findViewById(R.id.selction_item_check_mark));
			minDue.setOnClickListener(new MinimumDueClickListener(this));
			minDue.setVisibility(View.VISIBLE);
		} else {
			minDue.setVisibility(View.GONE);
		}

		ClientLog.d(logTag, "init_other_payment_due");
		View otherAmountLayout = findViewInFragmentRootView(R.id.other_payment_amount_layout);
		EditText otherAmount = getOtherAmountLayout().getEditText();
		otherAmount.setOnFocusChangeListener(new OtherAmountFocusListener(this));
		otherAmountLayout.setOnClickListener(new OtherAmountClickListener(this));
		otherAmount.setOnEditorActionListener(new OtherAmountEditorActionListener(this));
		otherAmount.addTextChangedListener(new AmountTextWatcher(otherAmount, getNextButton()));

		MixpanelEvent event = new MixpanelEvent("pay/edit amount/start", source);
		Reporter.getInstance(getMyActivity()).reportEvent(event);
		// Example: a bill with minimum due 25 and due amount 300 starts on MINIMUM; with no
		// minimum and 300 due it starts on FULL; with neither above zero it starts on OTHER with
		// the keyboard shown.
		if (hasMinimumDue()) {
			selectMinimumAmount();
		} else if (hasDueAmount()) {
			selectFullAmount();
		} else {
			selectOtherAmount();
		}
	}

	@Override
	protected int getNextButtonText() {
		return R.string.amount_update;
	}

	private String getDueLabel(BillViewModel billViewModel) {
		String label = getString(R.string.amount_payment_due);
		// Anonymous credit card bills keep the generic payment-due label; only non-anonymous
		// credit card bills show the statement balance label.
		if (billViewModel.isCreditCard() && !billViewModel.isAnonymous()) {
			label = getString(R.string.amount_statement_balance);
		}
		return label;
	}

	private boolean hasDueAmount() {
		return getBillDueAmount() != null && getBillDueAmount() > 0;
	}

	private boolean hasMinimumDue() {
		return getMinimumDue() != null && getMinimumDue() > 0;
	}

	final void selectFullAmount() {
		View paymentDue = findViewInFragmentRootView(R.id.screen_70_payment_due);

		// Moving focus to the row's dummy view takes it off the other-amount field before the
		// keyboard is hidden.
		View focusView = paymentDue.findViewById(R.id.dummy);
		focusView.requestFocus();
		ViewUtil.hideKeyboard(getActivity(),focusView);

		selectedAmount = SelectedAmount.FULL;
		selectedAmountLabel = getDueLabel(getBillViewModel());
		paymentDue.findViewById(R.id.selction_item_check_mark).setVisibility(View.VISIBLE);

		findViewInFragmentRootView(R.id.screen_70_min_payment_due).findViewById(R.id.selction_item_check_mark)
				.setVisibility(View.GONE);

		findViewInFragmentRootView(R.id.other_payment_amount_layout).findViewById(R.id.selction_item_check_mark)
				.setVisibility(View.GONE);
		enableNextButton();
	}

	final void selectMinimumAmount() {

		View minimumDuePaymentView = findViewInFragmentRootView(R.id.screen_70_min_payment_due)
				.findViewById(R.id.dummy);
		minimumDuePaymentView.requestFocus();
		ViewUtil.hideKeyboard(getActivity(),minimumDuePaymentView);

		selectedAmount = SelectedAmount.MINIMUM;
		selectedAmountLabel = "minimum due";
		findViewInFragmentRootView(R.id.screen_70_payment_due).findViewById(R.id.selction_item_check_mark)
				.setVisibility(View.GONE);
		findViewInFragmentRootView(R.id.screen_70_min_payment_due).findViewById(R.id.selction_item_check_mark)
				.setVisibility(View.VISIBLE);

		findViewInFragmentRootView(R.id.other_payment_amount_layout).findViewById(R.id.selction_item_check_mark)
				.setVisibility(View.GONE);
		enableNextButton();

	}

	final void selectOtherAmount() {

		EditText editTextView = getOtherAmountLayout().getEditText();
		editTextView.requestFocus();
		ViewUtil.showKeyboardImplicit(getActivity(), editTextView);
		findViewInFragmentRootView(R.id.screen_70_payment_due).findViewById(R.id.selction_item_check_mark)
				.setVisibility(View.GONE);
		findViewInFragmentRootView(R.id.screen_70_min_payment_due).findViewById(R.id.selction_item_check_mark)
				.setVisibility(View.GONE);

		findViewInFragmentRootView(R.id.other_payment_amount_layout).findViewById(R.id.selction_item_check_mark)
				.setVisibility(View.VISIBLE);
		// Unlike the other select methods, this one never enables the next button; it only
		// disables it when the text is empty or not a usable amount, and otherwise leaves the
		// button as it was.
		if (TextUtils.isEmpty(getOtherAmountText())) {
			getNextButton().setEnabled(false);
			getNextButton().setSelected(false);
		} else {
			// Block the next button unless the amount is a number that is not zero once cut to two decimals.
			String text = getOtherAmountText();
			if (text != null) {
				text = text.replace("$", "").replace(",", "");
			}
			// Example: "$1,234.567" becomes "1234.567" and floors to 1234.56, so the button is not
			// blocked; "0.009" floors to 0.0 and "abc" fails to parse, so both block it.
			if (TextUtils.isEmpty(text) || (!isParsableAmount(text)
					|| Math.floor(Double.valueOf(text) * 100.0) / 100.0 == 0.0)) {
				getNextButton().setEnabled(false);
				getNextButton().setSelected(false);
			}
		}

		selectedAmount = SelectedAmount.OTHER;
		selectedAmountLabel = "other amount";
	}

	/**
	 * Accepts anything Double.parseDouble accepts, including "NaN" or "1e3", and returns false for
	 * other text instead of throwing.
	 */
	private static boolean isParsableAmount(String amountAsText) {
		boolean parsable = false;
		try {
			Double.parseDouble(amountAsText);
			parsable = true;
		} catch (NumberFormatException nfe) {
			//OK
		}
		return parsable;

	}

	@Override
	public void onNextClicked(View v) {
		onAmountConfirmed(getSelectedAmount());
	}

	/**
	 * FULL and MINIMUM return the bill's stored values unchanged, null included. OTHER keeps the
	 * typed value even when it is zero or negative, so rejecting amounts that are not positive is
	 * left to the subclass.
	 */
	private Double getSelectedAmount() {
		Double selectedAmount = null;
		switch (this.selectedAmount) {
			case FULL:
				selectedAmount = getBillDueAmount();
				break;

			case MINIMUM:
				selectedAmount = getMinimumDue();
				break;

			case OTHER:
				if (getOtherAmountText() != null) {
					// Text that still fails to parse after "$" and "," are removed leaves the
					// amount null.
					String amountText = getOtherAmountText().replace("$", "").replace(",", "");
					if (isParsableAmount(amountText)) {
						selectedAmount = Double.valueOf(amountText);
					}
				}
				break;
		}
		return selectedAmount;
	}

	/**
	 * The amount that the user has selected.
	 *
	 * @param amount
	 */
	protected abstract void onAmountConfirmed(final Double amount);

	@Override
	public String getScreenName() {
		return "S70";
	}

	@Override
	public boolean isNextEnabled() {
		// A typed zero still counts as enabled here, because only a missing or unparseable amount
		// yields null.
		return getSelectedAmount() != null;
	}

	protected final TextInputLayout getOtherAmountLayout() {
		return (TextInputLayout) findViewInFragmentRootView(R.id.other_payment_amount);
	}

	private String getOtherAmountText() {
		Editable amountText = getOtherAmountLayout().getEditText().getText();
		// Empty text becomes null, so callers test for null rather than for an empty string.
		return TextUtils.isEmpty(amountText) ? null : amountText.toString();
	}

	private Double getBillDueAmount() {
		return getBillViewModel().getBill().getDueAmount();
	}

	private Double getMinimumDue() {
		return getBillViewModel().getBill().getMinimumPaymentDue();
	}

	private TextView getNextButton() {
		return ((TextView) findViewInFragmentRootView(R.id.bill_pay_fragment_next_button));
	}

	private void enableNextButton() {
		getNextButton().setClickable(true);
		getNextButton().setEnabled(true);
	}

	/**
	 * Call this before the fragment's activity is created; the value is read only when the start
	 * event is built.
	 */
	public final void setSource(String source) {
		this.source = source;
	}

	/**
	 * Which of the three amount rows is chosen; for OTHER the value is parsed from the text field
	 * each time it is read.
	 */
	enum SelectedAmount {
		FULL, MINIMUM, OTHER
	}
}
