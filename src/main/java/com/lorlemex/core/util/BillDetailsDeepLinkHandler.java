/*
 * Handles a bill deep link by loading all bills asynchronously, then opening the overview screen,
 * followed by the details of the bill that the link's URI identifies, when that bill is found.
 */
package com.lorlemex.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.intuit.bpFlow.billDetails.BillDetailsActivityV2;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

public class BillDetailsDeepLinkHandler extends deepLinkHandler {
    public boolean execute(final Activity activity, Uri data, final Intent intent) {

        final Uri uri = data;
        com.intuit.service.ServiceCaller callback = new com.intuit.service.ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel model) {

                BillViewModel billViewModel = getBillViewModel(model, uri);

                // The overview opens on both success and failure, always before any details
                // screen. An unmatched URI is reported as an event carrying the URI instead of
                // opening details.
                openOverviewActivity(activity);

                //if the bill was found open the details screen
                if (billViewModel != null) {
                    activity.startActivity(createBillDetailsIntent(billViewModel, activity));

                } else{
                    Event event = new Event("Deeplink data mismatch");
                    event.addProp("data", uri);
                    Reporter.getInstance(activity).reportEvent(event);
                }
            }

            @Override
            public void failure(Exception exception) {
                openOverviewActivity(activity);
            }

            private Intent createBillDetailsIntent(BillViewModel billViewModel, Activity activity) {
                return BillDetailsActivityV2.getCreationIntent(activity, billViewModel.getBill().getId(), "bills");
            }
        };
        BillsViewModelService.getInstance(activity).get(callback);

        // Returns true at once, before the bills load; the screens open later from the callback.
        return true;
    }
}
