/*
 * Keeps one process-wide builder of the bills view model and, per build, starts four independent
 * downloads that all feed one BillsViewModelConstructor. Each download has its own callback, and
 * all four share the same caller and one failure flag, so the pieces can arrive in any order and
 * still meet in the constructor. The invalidateCache flag is passed unchanged to every service, so
 * a forced refresh reaches all four sources.
 */
package com.intuit.bpFlow.viewModel.bills;

import android.content.Context;

import com.intuit.bp.model.billers.BillerConfigurations;
import com.intuit.bp.model.bills.Bills;
import com.intuit.bp.model.receipts.Receipts;
import com.intuit.bp.services.BillerConfigurationsService;
import com.intuit.bp.services.BillsService;
import com.intuit.bp.services.ReceiptsService;
import com.intuit.bpFlow.viewModel.ViewModelService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.restServices.ProvidersService;

public class BillsViewModelService extends ViewModelService<BillsViewModel> {

    /**
     * volatile so that a thread seeing a non-null reference also sees the fully built instance,
     * which the double check in getInstance relies on.
     */
    private static volatile BillsViewModelService instance;

    protected BillsViewModelService(Context context) {
        super(context);
    }

    public static BillsViewModelService getInstance(Context context) {
        if (instance == null) {
            synchronized (BillsViewModelService.class) {
                if (instance == null) {
                    // Stores the application context, so the singleton never holds on to the
                    // activity or fragment that first asked for it.
                    instance = new BillsViewModelService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Downloads the bills, the biller configurations, the receipts and the providers; the
     * constructor builds the view model once all four have arrived. The first failure reaches the
     * caller, once.
     */
    @Override
    protected void construct(boolean invalidateCache, final ServiceCaller<BillsViewModel> serviceCaller) {
        // A fresh constructor per build, so data from an earlier or concurrent build never mixes
        // into this one.
        final BillsViewModelConstructor constructor = new BillsViewModelConstructor(context, serviceCaller);
        // One flag shared by the four inner callers of this build only; the next build starts
        // again from false.
        final MutableObject<Boolean> calledFailure = new MutableObject<>(false);

        BillsService.Companion.getInstance(context).get(invalidateCache, new InnerServiceCaller<Bills>(serviceCaller, calledFailure) {
            @Override
            public void success(Bills bills) {
                constructor.onBillsDownloaded(bills);
            }
        });
        BillerConfigurationsService.Companion.getInstance(context).get(invalidateCache, new InnerServiceCaller<BillerConfigurations>(serviceCaller, calledFailure) {
            @Override
            public void success(BillerConfigurations billerConfigurations) {
                constructor.onBillerConfigurationsDownloaded(billerConfigurations);
            }
        });
        ReceiptsService.Companion.getInstance(context).get(invalidateCache, new InnerServiceCaller<Receipts>(serviceCaller, calledFailure) {
            @Override
            public void success(Receipts receipts) {
                constructor.onReceiptsDownloaded(receipts);
            }
        });
        ProvidersService.getInstance(context).get(invalidateCache, new InnerServiceCaller<Providers>(serviceCaller, calledFailure) {
            @Override
            public void success(Providers providers) {
                constructor.onProvidersDownloaded(providers);
            }
        });
    }
}
