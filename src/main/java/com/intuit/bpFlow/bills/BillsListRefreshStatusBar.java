/*
 * Shows the refresh status of the bills list. While a refresh runs it shows "Refreshing".
 * Afterwards it shows the number of bills in the cached view model, or a generic message when
 * nothing is cached yet.
 */
package com.intuit.bpFlow.bills;

import android.content.Context;
import android.util.AttributeSet;

import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.lorlemex.core.provider.RefreshStatusBar;

import java.text.MessageFormat;

public class BillsListRefreshStatusBar extends RefreshStatusBar {

    public BillsListRefreshStatusBar(Context context) {
        super(context);
    }

    public BillsListRefreshStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateProgress(String msg, boolean progress) {
        String message;
        Integer billsCount = getBillsCount();

        if (progress) {
            message = "Refreshing";
        } else if (billsCount != null){
            // The same argument fills both placeholders, so 5 cached bills gives "5 out of 5 bills
            // updated". MessageFormat groups large numbers by locale, so 1200 becomes "1,200".
            message = MessageFormat.format("{0} out of {0} bills updated", billsCount);
        } else {
            message = "Bills updated";
        }

        super.updateProgress(message, progress);
    }

    /**
     * Reads only the cached data and never starts a fetch. It returns null when nothing has been
     * cached yet, so callers must handle null.
     */
    private Integer getBillsCount() {
        BillsViewModel billsViewModel = BillsViewModelService.getInstance(getContext()).getCachedData();
        if (billsViewModel == null) {
            return null;
        }

        return billsViewModel.size();
    }


}
