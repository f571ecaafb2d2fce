/*
 * Draws a small cash-flow summary card from one SpendingDTO: income and expense bars, their
 * amounts and the difference between them. getData loads the spending figures, and drawFragment
 * renders them but draws nothing when none were loaded. A tap anywhere on the card opens
 * CashFlowPhoneActivity and records a tracking event.
 */
package com.lorlemex.core.cashflow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.base.RefreshableDataFragment;
import com.lorlemex.core.dto.SpendingDTO;
import com.lorlemex.core.service.TransactionsService;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;

public class MinCashFlowFragment extends MintBaseFragment implements RefreshableDataFragment, View.OnClickListener,
		MintConstants.Rounding {

	private SpendingDTO spending;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.min_cash_flow_fragment, container, false);
		// The whole card root is the click target, so onClick does not check which view was
		// tapped.
		root.setOnClickListener(this);
		return root;
	}

	@Override
	protected void getData() {
		spending = TransactionsService.getSpending(getActivity());
	}

	@Override
	protected void drawFragment() {
		if (spending != null) {

			float credit = spending.getSpendingCredit();
			float debit = spending.getSpendingDebt();
			// The difference is income minus spending, e.g. credit 2500 and debit 1800 give 700.
			float diff = credit - debit;

			CashFlowBar creditBar = (CashFlowBar) findViewById(R.id.income_bar);
			CashFlowBar debitBar = (CashFlowBar) findViewById(R.id.expense_bar);

			// Both bars take the same DTO, and the flag selects the income side for one bar and
			// the expense side for the other.
			creditBar.setSpending(spending, true);
			debitBar.setSpending(spending, false);

			TextView incomeAmount = (TextView) findViewById(R.id.income_amount);
			incomeAmount.setText(MintFormatUtils.formatCurrencyNoCents(credit, 2));

			TextView spendingAmount = (TextView) findViewById(R.id.expense_amount);
			// Debit is negated for display, so spending of 1800 is shown as a negative amount.
			spendingAmount.setText(MintFormatUtils.formatCurrencyNoCents(-debit, 1));

			TextView diffAmount = (TextView) findViewById(R.id.cash_flow_diff);
			diffAmount.setText(MintFormatUtils.formatCurrencyNoCents(diff, 0));
			// A zero difference counts as good here, unlike the full cash-flow screen, which
			// colors only positive values.
			diffAmount.setTextColor(diff >= 0 ? MintConstants.COLOR_GOOD : Color.BLACK);
		}
	}

	public void onClick(View v) {
		Intent myIntent = new Intent();
		myIntent.setClassName(MintUtils.getApplicationPackage(), MintUtils.getActivityName(CashFlowPhoneActivity.class.getName()));
		startActivity(myIntent);
		MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(getTrackingName(), "overview/cashflow module"));
	}

	/** Loads the card's data again and redraws it. */
	@Override
	public void refreshData() {
		backgroundQueryAndUpdate(false);
	}
}
