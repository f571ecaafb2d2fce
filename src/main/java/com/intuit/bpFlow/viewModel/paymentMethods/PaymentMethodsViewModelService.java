/*
 * A process-wide singleton that builds the payment-methods view model on request. Each construct
 * call creates a fresh constructor and requests both the payment methods and the providers with
 * the caller's forceRefresh. Each success callback hands its result to that constructor, which
 * builds once both have arrived. Both inner callers receive the same listener and the same gate
 * object.
 */
package com.intuit.bpFlow.viewModel.paymentMethods;

import android.content.Context;

import com.intuit.bpFlow.viewModel.ViewModelService;
import com.intuit.bp.model.paymentMethods.PaymentMethods;
import com.intuit.bp.services.PaymentMethodsService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.bridge.ProvidersService;
import com.lorlemex.appServices.models.Providers;

public class PaymentMethodsViewModelService extends ViewModelService<PaymentMethodsViewModel> {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PaymentMethodsViewModelService instance;

    protected PaymentMethodsViewModelService(Context context) {
        super(context);
    }

    public static PaymentMethodsViewModelService getInstance(Context context) {
        if (instance == null) {
            synchronized (PaymentMethodsViewModelService.class) {
                if (instance == null) {
                    // Keeping the application context means the singleton holds no Activity
                    // context.
                    instance = new PaymentMethodsViewModelService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected void construct(boolean forceRefresh, final ServiceCaller<PaymentMethodsViewModel> listener) {
        // A new constructor for each call keeps one request's downloads apart from another's.
        final PaymentMethodsViewModelConstructor constructor = new PaymentMethodsViewModelConstructor(context, listener);
        // One gate object, starting at false, is shared by both inner callers.
        final MutableObject<Boolean> forceRefreshGate = new MutableObject<>(false);

        // Payment methods and providers are fetched with the caller's forceRefresh. The constructor
        // builds once both have reached it.
        PaymentMethodsService.Companion.getInstance(context).get(forceRefresh, new InnerServiceCaller<PaymentMethods>(listener, forceRefreshGate) {
            @Override
            public void success(PaymentMethods paymentMethods) {
                constructor.onPaymentMethodsDownloaded(paymentMethods);
            }
        });
        ProvidersService.getInstance(context).get(forceRefresh, new InnerServiceCaller<Providers>(listener, forceRefreshGate) {
            @Override
            public void success(Providers providers) {
                constructor.onProvidersDownloaded(providers);
            }
        });

    }
}
