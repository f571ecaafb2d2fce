/*
 * Lets the user enter how much they actually paid on a bill and records that amount as a receipt.
 * The bill arrives as a serializable intent extra written by getCreationIntent and read back by
 * getBillViewModel. When doPayment gets a positive amount, markAsPaid shows a processing dialog,
 * reports a submit event built by MarkAsPaidController, and asks ReceiptsService to create the
 * receipt. Both outcomes end the "MarkAsPaidDuration" timing interaction that MarkAsPaidController
 * started before opening this screen, dismiss the dialog and finish the activity.
 */
package com.intuit.bpFlow.markAsPaid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;

import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bp.services.ReceiptsService;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.amount.AbstractPaymentAmountActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.nordeLio.ApplicationContext;
import com.nordeLio.ProcessingDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarkAsPaidActivity extends AbstractPaymentAmountActivity {

    /**
     * Intent key for the bill view model; getCreationIntent writes it and getBillViewModel reads
     * it.
     */
    public static final String PAYMENT_BEAN_EXTRA = "billBean";

    @Override
    protected String getHeader() {
        return getString(R.string.how_much_did_you_pay);
    }

    @Override
    protected void doPayment(final Double amount) {
        // A null, zero or negative amount does nothing: no dialog, no receipt, and the screen
        // stays open.
        if (amount != null && amount > 0.0) {
            markAsPaid(amount);
        }
    }

    /**
     * Turns the chosen amount option into the label reported as "payment amount type"; the
     * trailing return covers a value with no matching case.
     */
    private String getAmountType(final SelectedAmount amount) {
        switch (amount) {
            case FULL:
                return "statement balance";
            case CURRENT_BALANCE:
                return "current balance";
            case MINIMUM:
                return "minimum due";
            case OTHER:
                return "other amount";
        }
        return "other amount";
    }


    protected void markAsPaid(final Double amount) {
        BillViewModel billViewModel = getBillViewModel();
        final Dialog dialog = new ProcessingDialog(this, "Marking your " + billViewModel.getName() + " bill as paid.");
        // The dialog cannot be cancelled by the user, so it stays up until one of the service
        // callbacks dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        Receipt receipt = new Receipt();
        receipt.setBillRef(billViewModel.getId());
        receipt.setAmount(amount);

        Reporter reporter = Reporter.getInstance(this);
        // The event reads the receipt's amount, so it must be built after setAmount.
        reporter.reportEvent(MarkAsPaidController.getInstance(this).createMarkAsSubmitMixPanelEvent(billViewModel, getAmountType(getSelectedAmount()), receipt));

        ReceiptsService.Companion.getInstance(this).create(receipt, new ServiceCaller<Receipt>() {
            @Override
            public void success(Receipt receipt) {
                // Insights are refreshed before finishing; the rate-my-app card is requested after
                // finish() using the application context.
                ApplicationContext applicationContext = ((ApplicationContext) getApplicationContext());
                applicationContext.insightRefresh();
                Map<String,Object> markAsPaidExtras = new LinkedHashMap<String, Object>();
                markAsPaidExtras.put("result","success");
                TimingEvent.endInteraction("MarkAsPaidDuration",MarkAsPaidActivity.this, markAsPaidExtras);
                dialog.dismiss();
                finish();
                applicationContext.showRateMyAppCard(getString(R.string.mark_as_paid_splunk));
            }

            @Override
            public void failure(Exception e) {
                // The failure path also finishes the screen, right after showing the error
                // message.
                showErrorMessage();
                Map<String,Object> markAsPaidExtras = new LinkedHashMap<String, Object>();
                markAsPaidExtras.put("result","failure");
                TimingEvent.endInteraction("MarkAsPaidDuration",MarkAsPaidActivity.this, markAsPaidExtras);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public BillViewModel getBillViewModel() {
        // Returns null when the intent has no such extra.
        return (BillViewModel) getIntent().getSerializableExtra(PAYMENT_BEAN_EXTRA);
    }


    public static Intent getCreationIntent(Activity context, BillViewModel billViewModel) {
        Intent intent = new Intent(context, MarkAsPaidActivity.class);
        intent.putExtra(PAYMENT_BEAN_EXTRA, billViewModel);
        return intent;
    }

    @Override
    public boolean doOnCreateOptionsMenu(Menu menu) {
        // Returns true without adding any menu items.
        return true;
    }
}
