/*
 * Scheduled job that refreshes the bills view model in the background, at most about once per
 * REFRESH_INTERVAL. onStartJob ends the job at once, without rescheduling, when the application
 * context supports feature 96 or when the last refresh is not older than the interval. Otherwise
 * it reports a start event and starts an asynchronous refresh. The job stays running until the
 * success or failure callback reports its event and calls jobFinished.
 */
package com.intuit.bpFlow;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.concurrent.TimeUnit;

public class RefreshBillsViewModelJob extends JobService {
    public static final long REFRESH_INTERVAL = TimeUnit.DAYS.toMillis(1);

    @Override
    public boolean onStartJob(final JobParameters params) {
        final Context context = getApplicationContext();
        // No scheduled refresh when feature 96 is supported
        if (((ApplicationContext)context).supports(96)) {
            jobFinished(params, false);
            return false;
        }

        long lastRefreshTime = BillsViewModelService.getInstance(context).getLastRefreshTime();
        // The test is inclusive: a refresh 20 hours ago gives 72,000,000 ms, which is not above
        // 86,400,000, so the job ends; a refresh exactly one day old also ends it.
        if (System.currentTimeMillis() - lastRefreshTime <= REFRESH_INTERVAL) {
            jobFinished(params, false);
            return false;
        }

        Reporter.getInstance(context).reportEvent(new Event("scheduled refresh/bills view model/start"));

        BillsViewModelService.getInstance(context).refresh(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel billsViewModel) {
                Reporter.getInstance(context).reportEvent(new Event("scheduled refresh/bills view model/success"));
                jobFinished(params, false);
            }

            @Override
            public void failure(Exception exception) {
                Reporter.getInstance(context).reportEvent(new Event("scheduled refresh/bills view model/failure"));
                jobFinished(params, false);
            }
        });
        // Returning true tells the system the work goes on after this method returns, until one of
        // the callbacks calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        // Returning false asks the system not to reschedule a job that is stopped early.
        return false;
    }
}
