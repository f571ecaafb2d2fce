/*
 * Runs a subclass's construct() on the background thread pool and hands the result to a
 * ServiceCaller on the UI thread, with a 10-second timeout. A shared waiting flag, cleared through
 * claim(), decides which outcome reports: a built model, a null or thrown failure, or the timer.
 * The other outcomes find the flag already cleared and are dropped, so the caller hears only once.
 * Subclasses supply construct() and getResourceClass(), and the class is only used to label
 * reported events.
 */
package com.intuit.bpFlow.viewModel;

import android.content.Context;

import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.intuit.service.ThreadPool;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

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
                // Set to false by whichever comes first, construct() returning or throwing, or the
                // timer; only that one calls the caller.
                final MutableObject<Boolean> waiting = new MutableObject<>(true);
                try {
                    // The timer starts before construct() runs, so the 10000 ms limit covers the
                    // build plus any wait for the class lock below; if the timer wins, the later
                    // outcome is dropped.
                    ConcurrencyUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (claim(waiting)) {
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
                    // A null model is reported as a failure with a null exception, which is what a
                    // subclass returns when it has no data yet.
                    if (viewModel != null) {
                        if (claim(waiting)) {
                            callSuccess(viewModel);
                        }
                    } else {
                        if (claim(waiting)) {
                            callFailure(null);
                        }
                    }

                } catch (Exception e) {
                    Class<T> resourceClass = getResourceClass();
                    Reporter.getInstance(context).reportEvent(new Event("view model service/construct exception")
                            .addProp("resource class", (resourceClass) == null ? null : resourceClass.getSimpleName()));
                    if (claim(waiting)) {
                        callFailure(e);
                    }

                }
            }
        });
    }

    /**
     * Both callbacks post to the UI thread, so the ServiceCaller's methods never run on the pool
     * thread.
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

    /**
     * Atomic test-and-clear: the read and the write happen under the flag object's lock, so the
     * first caller gets true and every later caller gets false. For example, when the timer and
     * construct() finish together, whichever enters the block first reports.
     */
    private static boolean claim(MutableObject<Boolean> waiting) {
        synchronized (waiting) {
            boolean wasWaiting = waiting.getValue();
            waiting.setValue(false);
            return wasWaiting;
        }
    }

    /**
     * Called on a pool thread while the lock on the concrete class is held; returning null signals
     * failure.
     */
    protected abstract T construct();

    protected abstract Class<T> getResourceClass();
}
