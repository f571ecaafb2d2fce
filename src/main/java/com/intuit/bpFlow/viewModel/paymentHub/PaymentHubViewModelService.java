/*
 * Builds the hub for one payment input by asking the server which options apply, settling on one
 * option, writing it back into the input and deriving the four rows from it. getInstance decides
 * whether the cached hub still fits: it compares the given input with a copy taken at the last
 * build and clears the cache when they differ. construct reads the input stored by getInstance, so
 * getInstance with the input must come before the build is requested.
 */
package com.intuit.bpFlow.viewModel.paymentHub;

import android.content.Context;

import com.intuit.bp.model.paymentOptions.PaymentOption;
import com.intuit.bp.model.paymentOptions.PaymentOptions;
import com.intuit.bp.services.PaymentOptionsService;
import com.intuit.bpFlow.paymentHub.PaymentInput;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.viewModel.ViewModelService;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.service.ServiceCaller;

/**
 * One shared instance per process, building the hub for the payment input it was last given
 * (a null input keeps the current one). A different input drops the cached hub.
 */
public class PaymentHubViewModelService extends ViewModelService<PaymentHubViewModel> {

    private static volatile PaymentHubViewModelService instance;

    private PaymentInput paymentInput;

    /** The input's values when the hub was last built for it: the flow changes its input in place. */
    private PaymentInput built;

    protected PaymentHubViewModelService(Context context) {
        super(context);
    }

    public static PaymentHubViewModelService getInstance(Context context, PaymentInput paymentInput) {
        if (instance == null) {
            synchronized (PaymentHubViewModelService.class) {
                if (instance == null) {
                    instance = new PaymentHubViewModelService(context.getApplicationContext());
                }
            }
        }
        // Before any build, built is null and every non-null input is taken; after that, what
        // counts as unchanged is decided by PaymentInput.equals against the snapshot.
        if (paymentInput != null && !paymentInput.equals(instance.built)) {
            instance.paymentInput = paymentInput;
            instance.clearCache();
        }
        return instance;
    }

    /**
     * Asks the server for the options of the input, keeps the input's option when still offered
     * (else the first offered one) and builds the rows from it.
     */
    @Override
    protected void construct(boolean invalidateCache, final ServiceCaller<PaymentHubViewModel> serviceCaller) {
        // Read once into a local, so the callbacks finish with the input this request was started
        // for even if getInstance swaps the field meanwhile.
        final PaymentInput input = paymentInput;
        if (input == null) {
            callFailure(serviceCaller, new IllegalStateException("No payment input"));
            return;
        }
        PaymentOptionsService.Companion.getInstance(context).create(input.toPaymentOptions(), new ServiceCaller<PaymentOptions>() {
            @Override
            public void success(PaymentOptions paymentOptions) {
                // Writes the choice into the caller's input before the rows are built, since the
                // timing and fee constructors read the option from the input.
                input.setPaymentOption(chooseOption(paymentOptions, input.getPaymentOption()));
                // Snapshot taken after the option is written, so a later getInstance with this
                // same, unchanged input can match it and keep the cached hub.
                built = new PaymentInput(input.getBillViewModel(), input.getPaymentMethodViewModel(), input.getPaymentOption(),
                        input.getScheduleDate(), input.getAmount());
                callSuccess(serviceCaller, build(input, paymentOptions));
            }

            @Override
            public void failure(Exception exception) {
                callFailure(serviceCaller, exception);
            }
        });
    }

    private static PaymentOption chooseOption(PaymentOptions paymentOptions, PaymentOption current) {
        // With nothing offered the current option is kept, even when it is null.
        if (paymentOptions.getPaymentOptions() == null || paymentOptions.getPaymentOptions().isEmpty()) {
            return current;
        }
        for (PaymentOption option : paymentOptions.getPaymentOptions()) {
            // Matches on service level and timing type and returns the offered object, not the
            // current one, so the rows show the server's fee and dates for it; e.g. a current
            // REGULAR option with SCHEDULE timing picks the offered REGULAR SCHEDULE entry
            // wherever it sits in the list.
            if (current != null && current.getServiceLevel() == option.getServiceLevel() && current.getTimingType() == option.getTimingType()) {
                return option;
            }
        }
        // No match, or no current option, falls back to the first offered option.
        return paymentOptions.getPaymentOptions().get(0);
    }

    private PaymentHubViewModel build(PaymentInput input, PaymentOptions paymentOptions) {
        PaymentHubViewModel viewModel = new PaymentHubViewModel();
        viewModel.setPaymentInput(input);
        viewModel.setPaymentOptions(paymentOptions);

        RowElementBean method = new RowElementBean();
        PaymentMethodViewModel paymentMethod = input.getPaymentMethodViewModel();
        method.setLabelLine("Pay from");
        // Without a payment method the row keeps only its label.
        if (paymentMethod != null) {
            method.setFirstLine(paymentMethod.getName());
            method.setSecondLine(paymentMethod.getFormattedBalance());
        }
        viewModel.setPaymentMethodElementBean(method);

        RowElementBean amount = new RowElementBean();
        amount.setLabelLine("Amount");
        amount.setFirstLine(BillRenderUtils.formatAmount(input.getAmount(), "$"));
        amount.setEditEnabled(true);
        viewModel.setPaymentDueElementBean(amount);

        viewModel.setPaymentTimingElementBean(new PaymentTimingConstructor(context, paymentOptions, input).construct());
        viewModel.setPaymentFeeBean(new PaymentFeeConstructor(paymentOptions, input).construct());
        return viewModel;
    }
}
