/*
 * Plain holder filled once per build by PaymentHubViewModelService; getBillViewModel is the only
 * derived value. Serializable, so it can travel in a Bundle, which works only if every field's
 * type serializes as well.
 */
package com.intuit.bpFlow.viewModel.paymentHub;

import com.intuit.bp.model.paymentOptions.PaymentOptions;
import com.intuit.bpFlow.paymentHub.PaymentInput;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;

import java.io.Serializable;

/**
 * What the payment hub shows for one payment input: the payment options the server offers for it
 * and a row for the payment method, the amount, the timing and the fee.
 */
public class PaymentHubViewModel implements Serializable {

    /**
     * The input the hub was built for; the service sets its chosen option before building, so it
     * matches the fee and timing rows.
     */
    private PaymentInput paymentInput;
    /**
     * The server's answer as returned, including the options that were not chosen.
     */
    private PaymentOptions paymentOptions;
    private RowElementBean paymentMethodElementBean;
    /**
     * Despite its name, holds the Amount row, which is always editable.
     */
    private RowElementBean paymentDueElementBean;
    /**
     * Carries the chosen option and any late-delivery question in addition to the row lines.
     */
    private PaymentTimingElementBean paymentTimingElementBean;
    private RowElementBean paymentFeeBean;

    /**
     * Null when no input is set, instead of failing.
     */
    public BillViewModel getBillViewModel() {
        return paymentInput == null ? null : paymentInput.getBillViewModel();
    }

    public PaymentInput getPaymentInput() {
        return paymentInput;
    }

    public void setPaymentInput(PaymentInput paymentInput) {
        this.paymentInput = paymentInput;
    }

    public PaymentOptions getPaymentOptions() {
        return paymentOptions;
    }

    public void setPaymentOptions(PaymentOptions paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public RowElementBean getPaymentMethodElementBean() {
        return paymentMethodElementBean;
    }

    public void setPaymentMethodElementBean(RowElementBean paymentMethodElementBean) {
        this.paymentMethodElementBean = paymentMethodElementBean;
    }

    public RowElementBean getPaymentDueElementBean() {
        return paymentDueElementBean;
    }

    public void setPaymentDueElementBean(RowElementBean paymentDueElementBean) {
        this.paymentDueElementBean = paymentDueElementBean;
    }

    public PaymentTimingElementBean getPaymentTimingElementBean() {
        return paymentTimingElementBean;
    }

    public void setPaymentTimingElementBean(PaymentTimingElementBean paymentTimingElementBean) {
        this.paymentTimingElementBean = paymentTimingElementBean;
    }

    public RowElementBean getPaymentFeeBean() {
        return paymentFeeBean;
    }

    public void setPaymentFeeBean(RowElementBean paymentFeeBean) {
        this.paymentFeeBean = paymentFeeBean;
    }
}
