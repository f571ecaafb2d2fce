package com.intuit.bpFlow.viewModel.paymentHub;

import com.intuit.bp.model.paymentOptions.PaymentOption;

/**
 * The "when" row: the payment option it describes, and the question to confirm when that option
 * delivers after the bill's due date.
 */
public class PaymentTimingElementBean extends RowElementBean {

    private PaymentOption paymentOption;
    private String latePaymentDialogMessage;

    public PaymentOption getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(PaymentOption paymentOption) {
        this.paymentOption = paymentOption;
    }

    public String getLatePaymentDialogMessage() {
        return latePaymentDialogMessage;
    }

    public void setLatePaymentDialogMessage(String latePaymentDialogMessage) {
        this.latePaymentDialogMessage = latePaymentDialogMessage;
    }
}
