/*
 * Builds the receipts view model from three separate downloads: receipts, providers and bills.
 * Each is fetched through its own service singleton and passed into one shared constructor through
 * its own callback. The downloads may therefore finish in any order. The force flag is passed
 * unchanged to all three services.
 */
package com.intuit.bpFlow.viewModel.receipts;

import android.content.Context;

import com.intuit.bp.model.bills.Bills;
import com.intuit.bp.model.receipts.Receipts;
import com.intuit.bp.services.BillsService;
import com.intuit.bp.services.ReceiptsService;
import com.intuit.bpFlow.viewModel.ViewModelService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.bridge.ProvidersService;
import com.lorlemex.appServices.models.Providers;

public class ReceiptsViewModelService extends ViewModelService<ReceiptsViewModel> {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ReceiptsViewModelService instance;


    protected ReceiptsViewModelService(Context context) {
        super(context);
    }

    public static ReceiptsViewModelService getInstance(Context context) {
        // The first check skips the lock once the singleton exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ReceiptsViewModelService.class) {
                if (instance == null) {
                    // we are using application context so we avoid leaking the activity
                    instance = new ReceiptsViewModelService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected void construct(boolean force, ServiceCaller<ReceiptsViewModel> callerForViewModel) {
        // A new constructor and a new flag are made on each construct call, so the three callbacks
        // of one build share state only with each other.
        ReceiptsViewModelConstructor constructor = new ReceiptsViewModelConstructor(context, callerForViewModel);
        // The same flag object is handed to all three callbacks rather than one per download.
        MutableObject<Boolean> constructed = new MutableObject<>(false);

        ReceiptsService.Companion.getInstance(context).get(force, new InnerServiceCaller<Receipts>(callerForViewModel, constructed) {
            @Override
            public void success(Receipts receipts) {
                constructor.onReceiptsDownloaded(receipts);
            }
        });

        ProvidersService.getInstance(context).get(force, new InnerServiceCaller<Providers>(callerForViewModel, constructed) {
            @Override
            public void success(Providers providers) {
                constructor.onProvidersDownloaded(providers);
            }
        });

        BillsService.Companion.getInstance(context).get(force, new InnerServiceCaller<Bills>(callerForViewModel, constructed) {
            @Override
            public void success(Bills bills) {
                constructor.onBillsDownloaded(bills);
            }
        });
    }

}
