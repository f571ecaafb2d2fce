/*
 * Shows one payment receipt, chosen by the "refId" intent extra. On create, a progress view
 * appears and all receipts are loaded asynchronously. On success, the matching receipt is reported
 * as an analytics event and stored in a field, the menu is rebuilt, and the screen is filled.
 * Filling builds an ordered list of label/value rows for a RecyclerView and sets up a shared
 * bottom bar. That bar offers cancelling while a cancel date exists, or paying again for cancelled
 * or failed payments whose bill is in the bills cache. The stored receipt also drives the
 * analytics screen name through a status-to-name map.
 */
package com.intuit.bpFlow.receipts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bp.model.accounts.ContentAccountReference;
import com.intuit.bp.model.bills.Bill;
import com.intuit.bp.model.paymentOptions.PaymentOption;
import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.SupportActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.receipts.ReceiptViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.LayoutUtils.ViewUtil;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ReceiptActivity extends AbstractActivity {
	private static final String LOG_TAG = ReceiptActivity.class.getSimpleName();

	/**
	 * Screen-level status, separate from the model's PaymentStatus. Because it shadows that name,
	 * the model type is written fully qualified elsewhere in this class.
	 */
	private enum PaymentStatus {
		SENT("sent"), PAID("paid"), SCHEDULED("scheduled"), FAILED("failed"), CANCELLED("cancelled"), REFUNDED(
				"refunded"), MARKED_AS_PAID("marked-as-paid");
		private String _displayName;

		@Override
		public String toString() {
			return _displayName;
		}

		PaymentStatus(String displayName) {
			this._displayName = displayName;
		}

		public String getDisplayName() {
			return toString();
		}
	}

	private ReceiptViewModel receiptBean;

	/**
	 * Analytics screen name for each screen status, read by getScreenName(PaymentStatus).
	 */
	private static Map<PaymentStatus, String> SCREEN_NAMES = new EnumMap<PaymentStatus, String>(PaymentStatus.class);

	static {
		SCREEN_NAMES.put(PaymentStatus.PAID, "S92Paid");
		SCREEN_NAMES.put(PaymentStatus.SENT, "S92Sent");
		SCREEN_NAMES.put(PaymentStatus.CANCELLED, "S92Cancelled");
		SCREEN_NAMES.put(PaymentStatus.FAILED, "S92Failed");
		SCREEN_NAMES.put(PaymentStatus.REFUNDED, "S92Refunded");
		SCREEN_NAMES.put(PaymentStatus.SCHEDULED, "S92Scheduled");
		SCREEN_NAMES.put(PaymentStatus.MARKED_AS_PAID, "S92MarkedAsPaid");
	}


	private RecyclerView mRecyclerView;
	private ReceiptRecyclerView mAdapter;
	private LinearLayoutManager mLayoutManager;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		// The content view is set before the base class setup runs, and the loading indicator
		// stays visible until the receipt is filled in.
		setContentView(R.layout.receipt);
		super.doOnCreate(savedInstanceState);
		setTitle("Payment Receipt");

		showView(R.id.loadingProgress);

		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /**
     * Formatted cancel deadline, saved when the cancel option is shown.
     */
    private String cancelDate;

    @Override
    public boolean doOnCreateOptionsMenu(Menu menu) {
        Log.d(LOG_TAG, "doOnCreateOptionsMenu started");
        getMenuInflater().inflate(R.menu.payment, menu);
        onMenuInflated(menu);
        return true;
    }

    /**
     * Only the phone support item opens another screen. Every other item, including up/home, acts
     * as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.payment_menu_phone_support) {
            startActivity(SupportActivity.getCreationIntent(this));
            return true;
        }
        super.onBackPressed();
        return true;
    }

	private String getScreenName(PaymentStatus paymentStatus) {
		return SCREEN_NAMES.get(paymentStatus);
	}

	/**
	 * Loads the receipts and shows the one referenced by the intent,
	 * or finishes when it is not found.
	 */
	protected void init() {
		ServiceCaller<ReceiptsViewModel> receiptCaller = new ServiceCaller<ReceiptsViewModel>() {
			@Override
			public void success(ReceiptsViewModel data) {
				// A refId that matches no receipt closes the screen instead of showing an empty
				// receipt.
				ReceiptViewModel receiptBean = getReceiptBean(data);
				if (receiptBean != null) {
					MixpanelEvent mixpanelEvent = new MixpanelEvent("receipt");
					mixpanelEvent.addProp("account name", receiptBean.getFirstLine());
					Reporter.getInstance(ReceiptActivity.this).reportEvent(mixpanelEvent);
					// The field is stored before the menu is invalidated and before getScreenName
					// can use it, so both see the loaded receipt.
					setReceiptBean(receiptBean);
					invalidateOptionsMenu();
					init(receiptBean);
				} else {
					finish();
				}
			}

			@Override
			public void failure(Exception e) {
				Log.e(LOG_TAG, e);
				// Any load error is shown in a dialog, and the runnable passed to it finishes the
				// activity.
				showErrorDialog(e, getFinishActivityRunnable());
			}
		};

		ReceiptsViewModelService.getInstance(this).get(receiptCaller);
	}

	public ReceiptViewModel getReceiptBean(ReceiptsViewModel data) {
		return data.getReceipt(getRefId());
	}

	/**
	 * Set by getCreationIntent. A missing extra gives null.
	 */
	private String getRefId() {
		return getIntent().getStringExtra("refId");
	}

	/**
	 * Maps the receipt's status, and for other statuses its timing type,
	 * to the screen's payment status.
	 */
	private PaymentStatus getPaymentStatus(ReceiptViewModel receiptBean) {
		Receipt receipt = receiptBean.getReceipt();
		switch (receipt.getStatus().getType()) {
			case REFUNDED:
				return PaymentStatus.REFUNDED;
			case EXCEPTION:
			case FAILURE:
				return PaymentStatus.FAILED;
			case CANCELED:
				return PaymentStatus.CANCELLED;
			default:
				return isSchedule(receipt) ? PaymentStatus.SCHEDULED : PaymentStatus.SENT;
		}

	}

	/**
	 * Expects the receipt to carry a payment option reference.
	 */
	protected boolean isSchedule(Receipt receipt) {
		return PaymentOption.TimingType.SCHEDULE.equals(receipt.getPaymentOptionRef().getTimingType());
	}

	private void init(ReceiptViewModel receiptBean) {

		/**
		 * Map the model with row headers, like Payment Status with value COMPLETED
		 * And add payment name at the top of screen.
		 */
		hideView(R.id.loadingProgress);

		// Rows are added in display order. addToReceipt drops any row whose first value is empty,
		// so the list length varies per receipt.
		List<ReceiptRowData> receiptData = new LinkedList<ReceiptRowData>();

		initTextField(R.id.receipt_provider_name, receiptBean.getName());
		initTextField(R.id.payment_creation, receiptBean.getFormattedPaymentCreationDate());

		addToReceipt(receiptData, AddRowData(R.string.payment_status, receiptBean.getPaymentStatusText()));
		addToReceipt(receiptData, AddRowData(R.string.referenceId, receiptBean.getPaymentRefId()));
		addToReceipt(receiptData, AddRowData(R.string.deliver_on, receiptBean.getFormattedEstimatedDeliveryDate()));
		// The late row uses the same string as both its label and its value.
		if (receiptBean.isLate()) {
			addToReceipt(receiptData, AddRowData(R.string.late_payment, getResources().getString(R.string.late_payment)));
		}
 	    addToReceipt(receiptData, AddRowData(R.string.funds_withdrawn, receiptBean.getFormattedFundsDeductionDate()));

        // Paid with
        addToReceipt(receiptData, AddRowData(R.string.paid_with, receiptBean.getPaymentSourceTitle(), receiptBean.getPaymentSourceNumber()));

        // Paid to biller
        addToReceipt(receiptData, AddRowData(R.string.paid_to_biller, receiptBean.getFormattedPaymentAmount()));

        // Service Fee
        addToReceipt(receiptData, AddRowData(R.string.service_fee, receiptBean.getTransactionFeeDescription()));


        // Total
 		addToReceipt(receiptData, AddRowData(R.string.total_paid, receiptBean.getFormattedTotalAmount()));

		// Credit card bills show statement balance and minimum payment. Other bills show a single
		// payment due row.
		if (Bill.Model.CREDIT_CARD.equals(receiptBean.getModel())) {
			addToReceipt(receiptData, AddRowData(R.string.receipt_statement_balance, receiptBean.getAmountDue()));
			addToReceipt(receiptData, AddRowData(R.string.minimum_paymrnt, receiptBean.getMinPayment()));
		} else {
			addToReceipt(receiptData, AddRowData(R.string.payment_due, receiptBean.getAmountDue()));
		}
		addToReceipt(receiptData, AddRowData(R.string.due_date, receiptBean.getDueDate()));

		// On the first fill, the RecyclerView and adapter are created. Later fills reuse the
		// adapter and only refresh its data.
		if (mAdapter != null) {
			mAdapter.setReceiptData(receiptData, receiptBean);
			mAdapter.notifyDataSetChanged();
		} else {
			initAdapter();
			mAdapter.setReceiptData(receiptData, receiptBean);

			//Setting adapter
			mRecyclerView.setAdapter(this.mAdapter);
		}

		// Order matters: initPayAgain runs after initCancelLayout and rewrites the same bottom bar
		// text, button and click listener when its conditions hold.
		initCancelLayout(receiptBean);
		initPayAgain(receiptBean);
	}

	/**
	 * Only the first value is checked. Example: a "paid with" row with an empty title but a card
	 * number is still dropped.
	 */
	private void addToReceipt(List<ReceiptRowData> receiptData, ReceiptRowData receiptRowData) {
		if (!TextUtils.isEmpty(receiptRowData.getValue(0))) {
			receiptData.add(receiptRowData);
		}
	}

	private void initAdapter() {
		// RecyclerView init
		mRecyclerView = (RecyclerView) findViewById(R.id.receipt_data);
		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new ReceiptRecyclerView(this);
	}

	/**
	 * Two-value row: data at index 0, the one addToReceipt checks, and code at index 1.
	 */
	private ReceiptRowData AddRowData(int rowHeaderId, String data, String code) {
		List<String> rowValues = new LinkedList<String>();
		rowValues.add(data);
		rowValues.add(code);
		return new ReceiptRowData(rowHeaderId, rowValues);
	}

	private ReceiptRowData AddRowData(int rowHeaderId, String data) {
		List<String> rowValues = new LinkedList<String>();
		rowValues.add(data);
		return new ReceiptRowData(rowHeaderId, rowValues);
	}

	/*
	 * Shows the cancel option in the bottom bar while the payment can
	 * still be cancelled.
	 */
	private void initCancelLayout(ReceiptViewModel receiptBean) {

		// Prefer to hide the view and show when required.
		View bottomBarButtonLayout = findViewById(R.id.bottomBarButtonLayout);
		hideView(bottomBarButtonLayout);
		hideView(findViewById(R.id.bottomBarText));

		if (!com.intuit.bp.model.payments.PaymentStatus.Type.CANCELED.equals(receiptBean.getPaymentStatus()) && !TextUtils.isEmpty(receiptBean.getFormattedCancelDate())) {
			this.cancelDate = receiptBean.getFormattedCancelDate();
			if (!TextUtils.isEmpty(this.cancelDate)) {
				showView(bottomBarButtonLayout);
				showView(findViewById(R.id.bottomBarText));
				((TextView) findViewById(R.id.bottomBarText1)).setText("You can {cancel} any time before".replace("{cancel}", "cancel this payment"));

				TextView bottomBarText2View = ((TextView) findViewById(R.id.bottomBarText2));
				if (this.cancelDate != null) {
					bottomBarText2View.setText("{date}".replace("{date}", this.cancelDate));
				} else {
					bottomBarText2View.setText("{date}".replace("{date}", receiptBean.getFormattedCancelDate()));
				}
				showView(findViewById(R.id.bottomBarText2));

				String buttonText = getString(R.string.cancel_payment);

				TextView cancelPayment = ((TextView) findViewById(R.id.bottomBarBtn));
				cancelPayment.setText(buttonText);
				// Click handling goes through the AppDynamics instrumentation wrapper rather than
				// a direct listener assignment.
				InstrumentationCallbacks.setOnClickListenerCalled(cancelPayment, getCancelButton());
			}
		}
	}

	/*
	 * Shows the pay again option in the bottom bar for cancelled or failed
	 * payments whose bill is cached.
	 */
	private void initPayAgain(ReceiptViewModel receiptBean) {
		PaymentStatus paymentStatus = getPaymentStatus(receiptBean);
		BillsViewModel billsViewModel = BillsViewModelService.getInstance(this).getCachedData();
		BillViewModel model = null;
		if (billsViewModel != null && receiptBean != null && receiptBean.getReceipt() != null && receiptBean.getReceipt().getBillerConfigurationRef() != null) {
			ContentAccountReference contentRef = getContentAccountRef(receiptBean);
			if (contentRef != null) {
				model = billsViewModel.getBeanByContentAccountReference(contentRef);
			}
		}
		final ReceiptActivity receiptActivity = this;
		final BillViewModel billViewModel = model;

		View bottomBarButtonLayout = findViewById(R.id.bottomBarButtonLayout);
		// When both conditions hold, this overrides any cancel option on the shared bar, for
		// example a failed payment that still has a cancel date.
		if ((PaymentStatus.CANCELLED.equals(paymentStatus) || PaymentStatus.FAILED.equals(paymentStatus)) && billViewModel != null) {
			String buttonText = getString(R.string.s92_pay_again_button);
			TextView payAgain = ((TextView) findViewById(R.id.bottomBarBtn));
			payAgain.setText(buttonText);
			((TextView) findViewById(R.id.bottomBarText1)).setText(getString(R.string.s92_pay_again_text));
			hideView(R.id.bottomBarText2);
			showView(bottomBarButtonLayout);
			showView(findViewById(R.id.bottomBarText));

			InstrumentationCallbacks.setOnClickListenerCalled(payAgain, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Debounces taps: checkAndDisableView returning false means the tap is
					// ignored, with a 500 ms window.
					if (!ViewUtil.checkAndDisableView(v, 500L)) {
						return;
					}
					// The report source is set before the bill's action runs, so that action is
					// attributed to the receipt screen.
					ReportsPropertiesGenerator.getInstance(receiptActivity).setSource("receipt");
					billViewModel.getButtonActionRunnable(receiptActivity).run();
				}
			});
		}

	}

	/**
	 * Relies on the bills cache being non-null, which initPayAgain checks before calling. Builds a
	 * new reference from the login ref and account ref of the matching bill's configuration.
	 * Returns null when that bill, its configuration or its content reference is absent.
	 */
	private ContentAccountReference getContentAccountRef(ReceiptViewModel receiptBean) {
		BillsViewModel billsViewModel = BillsViewModelService.getInstance(this).getCachedData();
		BillViewModel beanByBillerConfigId = billsViewModel.getBeanByBillerConfigId(receiptBean.getBillerConfigurationId());
		if (beanByBillerConfigId != null && beanByBillerConfigId.getBillerConfiguration() != null &&  beanByBillerConfigId.getBillerConfiguration().getContentAccountRef()!=null) {
			String contentLoginRef = beanByBillerConfigId.getBillerConfiguration().getContentAccountRef().getContentLoginRef();
			String contentAccountRef = beanByBillerConfigId.getBillerConfiguration().getContentAccountRef().getContentAccountRef();
			ContentAccountReference contentRef = new ContentAccountReference();
			contentRef.setContentLoginRef(contentLoginRef);
			contentRef.setContentAccountRef(contentAccountRef);
			return contentRef;
		}
		return null;
	}

	// Asks for confirmation before cancelling the payment.
	private View.OnClickListener getCancelButton() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog builder = new AlertDialog.Builder(ReceiptActivity.this)
						.setTitle(getString(R.string.dialog_title))
						.setMessage(getString(R.string.cancel_dialog_body))
						.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								showWaitDialog("Canceling your " + receiptBean.getName() + " payment");
							}
						}).setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();

				builder.show();

			}
		};
	}

	/**
	 * Falls back to "receipt" until a receipt with a status is loaded. Example: a CANCELED receipt
	 * maps to CANCELLED, giving "S92Cancelled".
	 */
	private String getScreenCode() {
		return (receiptBean != null && receiptBean.getPaymentStatus() != null) ? getScreenName(getPaymentStatus(receiptBean)) : "receipt";
	}

	@Override
	public String getScreenName() {
		return getScreenCode();
	}

	/**
	 * Stores the payment id under the "refId" extra that getRefId reads.
	 */
	public static Intent getCreationIntent(final Activity context, final String paymentId) {
		Intent intent = new Intent(context, ReceiptActivity.class);
		intent.putExtra("refId", paymentId);
		return intent;
	}

	public void setReceiptBean(ReceiptViewModel receiptBean) {
		this.receiptBean = receiptBean;
	}
}
