/*
 * Final step of marking a bill as paid: a confirmed amount is reported, a blocking progress dialog
 * is shown and the receipts service is asked to create a receipt for the bill with that amount.
 * The bill comes from the hosting MarkAsPaidActivity. The dialog and activity go to
 * ReceiptCreateCallback, which receives the service result.
 */
package com.intuit.bpFlow.amount;

import android.app.Dialog;

import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bp.services.ReceiptsService;
import com.intuit.bpFlow.reports.events.AmountSetEvent;
import com.intuit.bpFlow.markAsPaid.MarkAsPaidActivity;
import com.intuit.bpFlow.markAsPaid.MarkAsPaidHelper;
import com.intuit.bpFlow.shared.BillPayActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.lorlemex.reports.Reporter;
import com.netgate.R;
import com.nordeLio.LayoutUtils.ViewUtil;
import com.nordeLio.ProcessingDialog;

public class MarkAsPaidAmountFragment extends PaymentAmountFragment {
	@Override
	protected String getHeader() {
		return getString(R.string.how_much_did_you_pay);
	}

	@Override
	protected final void onAmountConfirmed(Double selectedAmount) {
		// Nothing is reported or sent when ViewUtil.checkAndDisableView returns false for the root
		// view.
		if (!ViewUtil.checkAndDisableView(getView(), 200)) {
			return;
		}
		Reporter.getInstance(getActivity()).reportEvent(
				new AmountSetEvent(
						"A-" + getScreenName() + "-Set",
						getBillViewModel()));
		// The set event is reported before this check, so a null, zero, negative or NaN amount is
		// still reported but creates no receipt.
		if (selectedAmount == null || !(selectedAmount > 0)) {
			return;
		}
		final BillPayActivity activity = getMyActivity();
		final BillViewModel billViewModel = getBillViewModel();

		Dialog dialog = new ProcessingDialog(activity,  "Marking your " + billViewModel.getName() + " bill as paid.");
		dialog.setCancelable(false);
		dialog.show();

		final Receipt receipt = new Receipt();
		receipt.setBillRef(billViewModel.getId());
		receipt.setAmount(selectedAmount);
		// Report about event

		Reporter reporter = Reporter.getInstance(activity);
		MarkAsPaidHelper.initialize(activity);
		String typeOfAmountChecked;
		// Maps the row chosen on the amount screen to the label sent with the event; the default
		// branch gives the same label as OTHER.
		switch (this.selectedAmount) {
			case FULL:
				typeOfAmountChecked = "statement balance";
				break;
			case MINIMUM:
				typeOfAmountChecked = "minimum due";
				break;
			case OTHER:
				typeOfAmountChecked = "other amount";
				break;
			default:
				typeOfAmountChecked = "other amount";
		}
		reporter.reportEvent(MarkAsPaidHelper.createEvent(billViewModel, typeOfAmountChecked, receipt));// Send report about event.

		ReceiptsService.getInstance(getActivity()).create(receipt, new ReceiptCreateCallback(this, dialog, activity));

	}

	@Override
	public BillViewModel getBillViewModel() {
		// Null while the fragment is detached; the cast requires the host to be a
		// MarkAsPaidActivity.
		return getActivity() == null ? null : ((MarkAsPaidActivity) getActivity()).getBillViewModel();
	}
}
