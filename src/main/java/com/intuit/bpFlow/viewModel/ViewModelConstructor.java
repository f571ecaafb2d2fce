package com.intuit.bpFlow.viewModel;

import android.content.Context;

import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.intuit.service.ThreadPool;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

/**
 * Builds a view model on a background thread and delivers the result or the failure to the
 * ServiceCaller on the UI thread.
 */
public abstract class ViewModelConstructor<T> {

    protected Context context;
    private ServiceCaller<T> serviceCaller;

    public ViewModelConstructor(Context context, ServiceCaller<T> serviceCaller) {
        this.context = context;
        this.serviceCaller = serviceCaller;
    }

    protected void constructInBackground() {
        ThreadPool.getInstance().handleBackgroundJob(new Runnable() {
            @Override
            public void run() {
                // Set to false once construct() returns or throws. The timer checks it, so a
                // timeout failure fires only while construction is still running.
                final MutableObject<Boolean> waiting = new MutableObject<>(true);
                try {
                    // Timeout fires 10000 ms (10 s) after the job starts.
                    ConcurrencyUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (waiting.getValue()) {
                                Class<T> resourceClass = getResourceClass();
                                if (context != null) {
                                    Reporter.getInstance(context).reportEvent(new Event("view model service/construct timeout")
                                            .addProp("resource class", (resourceClass) == null ? null : resourceClass.getSimpleName()));

                                }
                                callFailure(new RuntimeException("Timeout"));

                            }
                        }
                    }, 10000);

                    final T viewModel;
                    // Builds of one kind run one at a time: requests made together build over the
                    // same downloaded objects, whose lists construct() may sort in place.
                    synchronized (ViewModelConstructor.this.getClass()) {
                        viewModel = construct();
                    }
                    // A null view model is reported as a failure with a null exception.
                    if (viewModel != null) {
                        waiting.setValue(false);
                        callSuccess(viewModel);
                    } else {
                        waiting.setValue(false);
                        callFailure(null);
                    }

                } catch (Exception e) {
                    // Any exception from construct() is reported and then passed to the caller as
                    // the failure.
                    Class<T> resourceClass = getResourceClass();
                    Reporter.getInstance(context).reportEvent(new Event("view model service/construct exception")
                            .addProp("resource class", (resourceClass) == null ? null : resourceClass.getSimpleName()));
                    waiting.setValue(false);
                    callFailure(e);

                }
            }
        });
    }

    /**
     * Caller callbacks always go through ConcurrencyUtil.runOnUiThread.
     */
    private void callSuccess(final T viewModel) {
        ConcurrencyUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewModelConstructor.this.serviceCaller.success(viewModel);
            }
        });
    }

    private void callFailure(final Exception e) {
        ConcurrencyUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ViewModelConstructor.this.serviceCaller.failure(e);
            }
        });
    }

    protected abstract T construct();

    protected abstract Class<T> getResourceClass();
}
