/*
 * Concrete amount screen that supplies the header text and handles Next. It reports a submit
 * event, then either stores a positive amount in the payment flow controller and advances the
 * flow, or shows an error on the typed field.
 */
package com.intuit.bpFlow.amount;

import android.app.Activity;
import android.content.Intent;

import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.service.Log;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

public class PaymentAmountActivity extends AbstractPaymentAmountActivity {

    @Override
    protected String getHeader() {
        return getString(R.string.amount_header);
    }

    /**
     * A positive amount is stored, onAmountConfigured advances the flow, and any old error is
     * cleared. A zero or negative amount shows the zero-amount error. A null amount, such as from
     * unparsable text, is only reported.
     */
    @Override
    protected void doPayment(Double amountToPay) {
        Log.i(LOG_TAG, "doPayment");

        reportMixPanel(amountToPay);

        if (amountToPay != null && amountToPay > 0) {
            PaymentFlowController.getInstance(this).setAmount(amountToPay);
            PaymentFlowController.getInstance(this).onAmountConfigured();
            getOtherPaymentAmountView().setError(null);
        } else if (amountToPay != null) {
            getOtherPaymentAmountView().setError(getString(R.string.amounZeroError));
        }
    }

    public static Intent getCreationIntent(Activity activity) {
        return new Intent(activity, PaymentAmountActivity.class);
    }

    /**
     * Reports the submit event with the baseline from getOrigPaymentAmount, the chosen amount and
     * its type, and the bill name and category; the source is recomputed the same way as on
     * create.
     */
    public void reportMixPanel(Double amountToPay) {
        BillViewModel billViewModel = getBillViewModel();
        ReportsPropertiesGenerator reportsPropertiesGenerator = ReportsPropertiesGenerator.getInstance(this);
        setSource(reportsPropertiesGenerator.isFromHub() ? "hub edit" : "pay button");
        MixpanelEvent event = new MixpanelEvent("pay/edit amount/submit", source);
        event.addProp("orig payment amount", getOrigPaymentAmount());
        event.addProp("payment amount type", reportsPropertiesGenerator.getPaymentAmountType(billViewModel, amountToPay));
        event.addProp("payment amount", amountToPay);
        event.addProp("account name", billViewModel.getName());
        event.addProp("category", reportsPropertiesGenerator.getBillCategory(billViewModel));
        Reporter.getInstance(PaymentAmountActivity.this).reportEvent(event);
    }

    @Override
    public String getScreenName() {
        return "Amount Screen";
    }
}
