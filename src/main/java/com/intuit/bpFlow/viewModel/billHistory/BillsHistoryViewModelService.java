/*
 * Builds the bills-history view model for the shared ViewModelService machinery. Each construct()
 * downloads the history through BillsHistoryService and passes it to a new
 * BillsHistoryViewModelConstructor, which reports success or failure to the caller. Double-checked
 * locking creates one lazily built instance per process.
 */
package com.intuit.bpFlow.viewModel.billHistory;

import android.content.Context;

import com.intuit.bp.model.bills.BillsHistory;
import com.intuit.bp.services.BillsHistoryService;
import com.intuit.bpFlow.viewModel.ViewModelService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;

public class BillsHistoryViewModelService extends ViewModelService<BillsHistoryViewModel> {

    protected BillsHistoryViewModelService(Context context) {
        super(context);
    }

    private static volatile BillsHistoryViewModelService instance;

    /**
     * Keeps the application context rather than the context passed in, so the singleton holds no
     * activity; volatile makes the lazily built instance visible to other threads.
     */
    public static BillsHistoryViewModelService getInstance(Context context) {
        if (instance == null) {
            synchronized (BillsHistoryViewModelService.class) {
                if (instance == null) {
                    instance = new BillsHistoryViewModelService(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    @Override
    protected void construct(boolean invalidateCache, final ServiceCaller<BillsHistoryViewModel> serviceCaller) {
        final BillsHistoryViewModelConstructor billsHistoryViewModelConstructor = new BillsHistoryViewModelConstructor(context, serviceCaller);

        final MutableObject<Boolean> calledFailure = new MutableObject<>(false);
        BillsHistoryService billsHistoryService = BillsHistoryService.Companion.getInstance(context);
        // A download failure goes to the outer caller through the calledFailure flag, while
        // success only starts the build, and the constructor then reports the result itself.
        InnerServiceCaller<BillsHistory> innerServiceCaller = new InnerServiceCaller<BillsHistory>(serviceCaller, calledFailure) {
            @Override
            public void success(BillsHistory response) {
                billsHistoryViewModelConstructor.onBillsHistoryDownloaded(response);
            }
        };

        billsHistoryService.get(invalidateCache, innerServiceCaller);
    }
}
