/*
 * Handles a receipts deep link. It takes the link's last path segment as a payment id, stores it
 * in the intent under "refId", and loads receipts asynchronously. When loading ends the overview
 * dashboard opens; on success the receipt screen also starts, but only if a loaded receipt matches
 * that id, and otherwise a mismatch event is reported.
 */
package com.lorlemex.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

public class ReceiptsDeepLinkHandler extends deepLinkHandler {

    @Override
    public boolean execute(Activity activity, Uri data, Intent intent) {
        final String paymentId = data.getLastPathSegment();
        intent.putExtra("refId", paymentId);

        ServiceCaller<ReceiptsViewModel> serviceCaller = new ServiceCaller<ReceiptsViewModel>() {
            @Override
            public void success(ReceiptsViewModel receiptsViewModel) {
                //open the overview dashboard
                openOverviewActivity(activity);
                if (receiptsViewModel.getReceipt(paymentId) != null) {
                    intent.setClassName(activity.getPackageName(), MintConstants.ACTIVITY_RECIPET);
                    activity.startActivityForResult(intent, 0);
                } else {
                    Event event = new Event("Deeplink data mismatch");
                    event.addProp("data", data);
                    Reporter.getInstance(activity).reportEvent(event);
                }
            }

            @Override
            public void failure(Exception e) {
                openOverviewActivity(activity);
            }
        };

        ReceiptsViewModelService.getInstance(activity).get(serviceCaller);

        // Returns true at once, before the asynchronous receipts load has finished.
        return true;
    }
}
