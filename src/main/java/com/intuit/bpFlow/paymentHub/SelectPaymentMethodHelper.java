/*
 * Works out a default payment method for a bill from the user's past receipts. Payment methods and
 * receipts are fetched in parallel, and each result is stored in a field as it arrives. Once both
 * fields are set, the receipts are scanned and the first usable method is handed to the caller.
 * Failures from both fetches share one flag, so the caller hears of a fetch failure at most once.
 * The setters can fill the fields directly, so that getLastPaymentMethod can run without the
 * fetches.
 */
package com.intuit.bpFlow.paymentHub;

import android.app.Activity;

import com.intuit.bp.model.payments.PaymentStatus;
import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;

import java.util.Iterator;

// process of determining payment method might be delayed due to several independent / asynchronous network calls
// defer decision until data ready for further processing
public class SelectPaymentMethodHelper {
    /**
     * Used only to get the two view model service instances.
     */
    private final Activity context;
    private PaymentMethodsViewModel paymentMethodsViewModel; // fetched asynchronously
    private ReceiptsViewModel receiptsViewModel; // fetched asynchronously

    public SelectPaymentMethodHelper(final Activity context) {
        this.context = context;
    }

    /**
     * Starts both fetches without waiting on either one. The callback that completes second finds
     * both fields set and makes the decision. calledFailure is created fresh for each call and
     * shared by both failure callbacks.
     */
    public void getDefaultPaymentMethod(final BillViewModel billViewModel, final ServiceCaller<PaymentMethodViewModel> caller) {
        final MutableObject<Boolean> calledFailure = new MutableObject<>(false);
        PaymentMethodsViewModelService.getInstance(context).get(new ServiceCaller<PaymentMethodsViewModel>() {
            @Override
            public void success(PaymentMethodsViewModel data) {
                paymentMethodsViewModel = data;
                getDefaultPaymentMethodIfReady(billViewModel, caller);
            }

            @Override
            public void failure(Exception e) {
                callFailure(e, calledFailure, caller);
            }
        });
        ReceiptsViewModelService.getInstance(context).get(new ServiceCaller<ReceiptsViewModel>() {
            @Override
            public void success(ReceiptsViewModel data) {
                receiptsViewModel = data;
                getDefaultPaymentMethodIfReady(billViewModel, caller);
            }

            @Override
            public void failure(Exception e) {
                callFailure(e, calledFailure, caller);
            }
        });
    }

    /**
     * Does nothing until both models are present, so the callback that completes first returns
     * silently. Example: if receipts arrive first, nothing happens. When payment methods arrive
     * later, the decision is made.
     */
    private void getDefaultPaymentMethodIfReady(BillViewModel billViewModel, ServiceCaller<PaymentMethodViewModel> caller) {
        if (paymentMethodsViewModel != null && receiptsViewModel != null) {
            PaymentMethodViewModel defaultPaymentMethodViewModel = getLastPaymentMethod(billViewModel);
            if (defaultPaymentMethodViewModel != null) {
                caller.success(defaultPaymentMethodViewModel);
            } else {
                // No qualifying receipt yields a failure with a null exception, sent directly
                // rather than through the calledFailure flag.
                caller.failure(null);
            }
        }
    }

    // reports only the first failure of the parallel calls
    protected void callFailure(Exception e, MutableObject<Boolean> calledFailure, ServiceCaller caller) {
        if (caller != null && !calledFailure.getValue()) {
            calledFailure.setValue(true);
            caller.failure(e);
        }
    }

    /**
     * A method counts as usable only if it exists, is enabled for this bill and is configured. A
     * null view model, for example from an id that matched nothing, is rejected.
     */
    private static boolean isPaymentMethodEnabledForBill(BillViewModel billViewModel, PaymentMethodViewModel paymentMethodViewModel) {
        return paymentMethodViewModel != null && paymentMethodViewModel.isEnabledForBill(billViewModel) && paymentMethodViewModel.isConfigured();
    }

    /**
     * Reads both fields without checks, so both must be set first. Example, in list order: a
     * user-generated receipt is skipped; a failed receipt is skipped; a successful receipt whose
     * method is disabled for the bill is passed over; a canceled receipt whose method is enabled
     * and configured is returned. If no receipt qualifies, the result is null.
     */
    PaymentMethodViewModel getLastPaymentMethod(BillViewModel billViewModel) {
        // walk receipts by creation date and take the first usable payment method
        for (Receipt receipt : receiptsViewModel.getReceiptsByCreationDate()) {
            if (!Receipt.Type.USER_GENERATED.equals(receipt.getType())) {
                if (PaymentStatus.Type.SUCCESS.equals(receipt.getStatus().getType()) || PaymentStatus.Type.CANCELED.equals(receipt.getStatus().getType())) { // only successful (and cancelled) payments
                    // A receipt without a payment method reference looks up a null id.
                    String paymentMethodId = receipt.getPaymentMethodRef() != null ? receipt.getPaymentMethodRef().getId() : null;
                    PaymentMethodViewModel paymentMethodViewModel = paymentMethodsViewModel.get(paymentMethodId);
                    if (isPaymentMethodEnabledForBill(billViewModel, paymentMethodViewModel)) {
                        return paymentMethodViewModel;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Pre-fills the model that getDefaultPaymentMethod would otherwise fetch.
     */
    public void setPaymentMethodsViewModel(PaymentMethodsViewModel paymentMethodsViewModel) {
        this.paymentMethodsViewModel = paymentMethodsViewModel;
    }

    public void setReceiptsViewModel(ReceiptsViewModel receiptsViewModel) {
        this.receiptsViewModel = receiptsViewModel;
    }
}
