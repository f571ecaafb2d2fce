/*
 * Lazily creates one process-wide service that builds PaychecksViewModel results. Each construct
 * call fetches paychecks, fresh or not as the flag says, and passes a successful download to a new
 * PaychecksViewModelConstructor bound to the same caller, which builds and delivers the view
 * model.
 */
package com.intuit.bpFlow.viewModel.paychecks;

import android.content.Context;

import com.intuit.bpFlow.viewModel.ViewModelService;
import com.intuit.pfm.models.paychecks.Paychecks;
import com.intuit.pfm.restServices.PaychecksService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;

public class PaychecksViewModelService extends ViewModelService<PaychecksViewModel>{
    private static volatile PaychecksViewModelService instance;

    protected PaychecksViewModelService(Context context) {
        super(context);
    }

    /**
     * Double-checked locking on the volatile field; the instance keeps the application context,
     * not the one passed in.
     */
    public static PaychecksViewModelService getInstance(Context context) {
        if (instance == null)
            synchronized (PaychecksViewModelService.class) {
                if (instance == null)
                    instance = new PaychecksViewModelService(context.getApplicationContext());
            }
        return instance;
    }

    @Override
    protected void construct( boolean fresh, final ServiceCaller<PaychecksViewModel> caller) {
        final PaychecksViewModelConstructor constructor = new PaychecksViewModelConstructor(context, caller);

        // Starts false and is shared with the InnerServiceCaller, which also receives the original
        // caller.
        final MutableObject<Boolean> calledFailure = new MutableObject<>(false);

        PaychecksService.getInstance(context).get(fresh, new InnerServiceCaller<Paychecks>(caller, calledFailure) {
            @Override
            public void success(Paychecks paychecks) {
                constructor.onPaychecksDownloaded(paychecks);
            }
        });
    }
}
