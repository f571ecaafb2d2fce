/*
 * Reads only the option already chosen on the payment input and the bill's due date; every line it
 * sets is a ready-to-show string, the first one with HTML bold tags.
 */
package com.intuit.bpFlow.viewModel.paymentHub;

import android.content.Context;

import com.intuit.bp.model.paymentOptions.PaymentOption;
import com.intuit.bp.model.paymentOptions.PaymentOptions;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.paymentHub.PaymentInput;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the "when" row of the chosen payment option: delivery date, withdrawal date, and the
 * late-payment warning when the estimated delivery falls after the bill's due date.
 */
public class PaymentTimingConstructor {

    private final Context context;
    private final PaymentInput paymentInput;

    /**
     * The row describes the input's chosen option, whichever options were offered.
     */
    public PaymentTimingConstructor(Context context, PaymentOptions paymentOptions, PaymentInput paymentInput) {
        this.context = context;
        this.paymentInput = paymentInput;
    }

    public PaymentTimingElementBean construct() {
        // Built per call; Locale.US keeps English day and month names, e.g. Tue, Mar 5.
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d", Locale.US);
        PaymentTimingElementBean bean = new PaymentTimingElementBean();
        PaymentOption option = paymentInput.getPaymentOption();
        bean.setPaymentOption(option);
        bean.setLabelLine("When");
        bean.setEditEnabled(true);
        // Without an option the row has its label and stays editable but shows no lines and no
        // warning.
        if (option == null) {
            return bean;
        }
        Date delivery = option.getEstimatedDeliveryDate();
        if (delivery != null) {
            // The bold tags rely on the row's lines being rendered as HTML.
            bean.setFirstLine(context.getString(R.string.deliver_on) + " <b>" + format.format(delivery) + "</b>");
        }
        if (option.getFundsDeductionDate() != null) {
            bean.setSecondLine(context.getString(R.string.funds_withdrawn) + " " + format.format(option.getFundsDeductionDate()));
        }
        if (PaymentOption.TimingType.SCHEDULE.equals(option.getTimingType())) {
            bean.setThirdLine("Scheduled payment");
        }
        Date dueDate = paymentInput.getBillViewModel() == null ? null : paymentInput.getBillViewModel().getDueDate();
        // Compares full instants with a strict after, so a delivery at exactly the due instant
        // raises no warning, while one later on the same day does.
        if (delivery != null && dueDate != null && delivery.after(dueDate)) {
            bean.setLatePaymentDialogMessage("This payment will arrive after the due date of " + format.format(dueDate) + ". Do you want to continue?");
        }
        return bean;
    }
}
