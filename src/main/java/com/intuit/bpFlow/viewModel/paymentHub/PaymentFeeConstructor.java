/*
 * Reads the option already chosen on the payment input and turns its fee and service level into a
 * row; the offered options only decide whether the row can be edited.
 */
package com.intuit.bpFlow.viewModel.paymentHub;

import com.intuit.bp.model.paymentOptions.PaymentOption;
import com.intuit.bp.model.paymentOptions.PaymentOptions;
import com.intuit.bpFlow.paymentHub.PaymentInput;
import com.intuit.bpFlow.shared.BillRenderUtils;

/**
 * Builds the fee row of the chosen payment option: the fee ("Free" when none) and its delivery
 * speed.
 */
public class PaymentFeeConstructor {

    private final PaymentOptions paymentOptions;
    private final PaymentInput paymentInput;

    public PaymentFeeConstructor(PaymentOptions paymentOptions, PaymentInput paymentInput) {
        this.paymentOptions = paymentOptions;
        this.paymentInput = paymentInput;
    }

    public RowElementBean construct() {
        RowElementBean bean = new RowElementBean();
        PaymentOption option = paymentInput.getPaymentOption();
        Double fee = option == null ? null : option.getFee();
        bean.setLabelLine("Fee");
        // No option, no fee, or a fee of zero or less all show Free.
        bean.setFirstLine(fee == null || fee <= 0 ? "Free" : BillRenderUtils.formatAmount(fee, "$"));
        if (option != null && option.getServiceLevel() != null) {
            // Any level other than REGULAR counts as expedited; a null level leaves the second
            // line empty.
            bean.setSecondLine(PaymentOption.ServiceLevel.REGULAR.equals(option.getServiceLevel()) ? "Standard delivery" : "Expedited delivery");
        }
        // Editing is offered only with at least two options, since with one there is nothing to
        // switch to.
        bean.setEditEnabled(paymentOptions != null && paymentOptions.getPaymentOptions() != null && paymentOptions.getPaymentOptions().size() > 1);
        return bean;
    }
}
