package com.intuit.bpFlow.reports;

import android.content.Context;

import com.intuit.bp.model.paymentOptions.PaymentOption;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Values shared by the bill pay analytics events: where the flow was started from (source, hub),
 * and bill, amount, delivery and payment method properties in the form the events report them.
 */
public class ReportsPropertiesGenerator {

    private static final String DEEP_LINK = "deep link";

    private static ReportsPropertiesGenerator instance;

    private String source;
    private boolean fromHub;

    private ReportsPropertiesGenerator() {
    }

    public static synchronized ReportsPropertiesGenerator getInstance(final Context context) {
        if (instance == null) {
            instance = new ReportsPropertiesGenerator();
        }
        return instance;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public boolean isDeepLinkSource() {
        return DEEP_LINK.equals(source);
    }

    public boolean isFromHub() {
        return fromHub;
    }

    public void setFromHub(final boolean fromHub) {
        this.fromHub = fromHub;
    }

    /**
     * The institution type in lower case ("linked", "anonymous", ...), or "manual" for manual bills.
     */
    public String getBillType(final BillViewModel billViewModel) {
        if (billViewModel == null) {
            return null;
        }
        if (billViewModel.isManual()) {
            return "manual";
        }
        return billViewModel.getType() == null ? null : billViewModel.getType().name().toLowerCase(Locale.US);
    }

    /**
     * The provider's category of the bill.
     */
    public String getBillCategory(final BillViewModel billViewModel) {
        if (billViewModel == null || billViewModel.getBill() == null || billViewModel.getBill().getProviderRef() == null) {
            return null;
        }
        return billViewModel.getBill().getProviderRef().getProviderCategory();
    }

    /**
     * Which of the bill's amounts was paid: "full", "minimum", "current balance" or "other".
     */
    public String getPaymentAmountType(final BillViewModel billViewModel, final Double amount) {
        if (amount == null) {
            return null;
        }
        if (amount.equals(billViewModel.getDueAmount())) {
            return "full";
        }
        if (billViewModel.getBill() != null && amount.equals(billViewModel.getBill().getMinimumPaymentDue())) {
            return "minimum";
        }
        if (amount.equals(billViewModel.getCurrentBalance())) {
            return "current balance";
        }
        return "other";
    }

    public String getDeliveryMethod(final PaymentOption paymentOption) {
        if (paymentOption == null || paymentOption.getServiceLevel() == null) {
            return null;
        }
        return paymentOption.getServiceLevel().name().toLowerCase(Locale.US);
    }

    public String getPaymentMethodType(final PaymentMethodViewModel paymentMethodViewModel) {
        if (paymentMethodViewModel == null || paymentMethodViewModel.getType() == null) {
            return null;
        }
        return paymentMethodViewModel.getType().name().toLowerCase(Locale.US);
    }

    /**
     * Whole days from the estimated delivery date to the due date (negative when delivered late).
     */
    public Long getEddDelta(final Date estimatedDeliveryDate, final Date dueDate) {
        if (estimatedDeliveryDate == null || dueDate == null) {
            return null;
        }
        final TimeZone timeZone = TimeZone.getDefault();
        final long dueLocal = dueDate.getTime() + timeZone.getOffset(dueDate.getTime());
        final long eddLocal = estimatedDeliveryDate.getTime() + timeZone.getOffset(estimatedDeliveryDate.getTime());
        return TimeUnit.MILLISECONDS.toDays(dueLocal - eddLocal);
    }
}
