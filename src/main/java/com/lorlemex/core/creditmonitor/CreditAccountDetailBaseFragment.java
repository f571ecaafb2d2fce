/*
 * Loads the selected account for detail cards. getData asks CreditReportViewModelService for the
 * report view model and blocks the calling thread on a one-count latch until the success or
 * failure callback counts it down, or for at most five seconds. Success keeps the AccountDetail
 * whose id equals the "accountId" argument, and shouldDrawFragment then draws only if one was
 * found.
 */
package com.lorlemex.core.creditmonitor;

import com.intuit.service.ServiceCaller;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.data.service.creditReports.viewModel.AccountDetail;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModel;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModelService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class CreditAccountDetailBaseFragment extends BaseCardFragment {

    protected AccountDetail accountDetail;

    @Override
    public void getData() {

        final CountDownLatch lock = new CountDownLatch(1);

        CreditReportViewModelService service = CreditReportViewModelService.getInstance(getActivity());
        service.get(new ServiceCaller<CreditReportViewModel>() {
            @Override
            public void success(CreditReportViewModel crvm) {
                String accountId = getArguments().getString("accountId");
                if(accountId != null)
                {
                    // Scans the whole list, so with duplicate ids the last match wins; a null
                    // accountId or no match leaves accountDetail unchanged.
                    for (AccountDetail ai : crvm.getAccountDetailList()) {
                        if (accountId.equals(ai.getId())) {
                            if(ai != accountDetail && !ai.equals(accountDetail)) {
                                accountDetail = ai;
                            }
                        }
                    }
                }

                lock.countDown();
            }

            @Override
            public void failure(Exception t) {
                t.printStackTrace();
                // Both callbacks count down, so a failure releases the waiting thread at once
                // instead of after the full timeout.
                lock.countDown();
            }
        });

        try {
            lock.await(5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Failed, this will cause shouldDrawFragment to return false and hide the fragment
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        return accountDetail != null;
    }

    @Override
    protected String getMixpanelCardName() {
        return "";
    }

}
