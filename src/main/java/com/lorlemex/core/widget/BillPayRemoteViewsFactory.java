/*
 * Supplies the rows of a home-screen list widget that shows bills which are neither paid nor
 * auto-paid. Loading asks the bills service for data asynchronously. Its callback filters the
 * bills into billViewModelList and releases a latch, and onDataSetChanged waits on that latch so
 * the list is filled before the host asks for the count and the rows. Each row shows the bill
 * name, a due status coloured by bill status, and the amount. Fill-in intents open bill details
 * when the row is tapped and payment when the pay button is tapped.
 */
package com.lorlemex.core.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class BillPayRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context mContext;
    private List<BillViewModel> billViewModelList;

    /**
     * Volatile so the thread waiting in awaitData sees the latch most recently created by getData.
     */
    private volatile CountDownLatch mLoadLatch;

    public BillPayRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
    }

    private void getData() {
        // Each load gets a fresh single-count latch captured by its callback, so a late callback
        // from an earlier load releases only its own latch.
        final CountDownLatch latch = new CountDownLatch(1);
        mLoadLatch = latch;
        BillsViewModelService.getInstance(mContext).get(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel billViewModels) {

                 if (billViewModels != null) {
                     billViewModelList = getNearNotPaidBills(billViewModels);
                 } else {
                     billViewModelList = null;
                 }
                 latch.countDown();
            }

            @Override
            public void failure(Exception e) {
                // On failure the previous list stays in place; only the latch is released, so a
                // waiting onDataSetChanged does not block forever.
                latch.countDown();
            }
        });

    }

    @Override
    public void onCreate() {
        // onCreate starts the load without waiting for it.
        getData();
    }

    @Override
    public void onDataSetChanged() {
        getData();
        awaitData();
    }

    private void awaitData() {
        try {
            mLoadLatch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns with whatever list is present, which may be
            // stale or null.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {

        // A null list, whether from no data yet or a null service result, shows as an empty
        // widget.
        return billViewModelList == null ? 0 : billViewModelList.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        final String packageName = mContext.getPackageName();

        // Returns no row when the list is missing, the position is past its end, or the entry is
        // null.
        if (billViewModelList == null || billViewModelList.size() <= position || billViewModelList.get(position) == null){
            return null;
        }

        BillViewModel billViewModel = billViewModelList.get(position);
        RemoteViews row = new RemoteViews(packageName, R.layout.widget_list_layout);
        row.setTextViewText(R.id.widget_accountSuffixLabel, Html.fromHtml(billViewModel.getNameWithLastDigits()));
        row.setTextViewText(R.id.widget_DueStatusLabel, billViewModel.getDueIn());
        row.setTextViewText(R.id.widget_amountLabel, billViewModel.getFormattedDueAmount());

        String mBillId = billViewModel.getId();

        BillViewModel.BillsDayStatus statusBg = billViewModel.getBillColorStatus();
        if (statusBg == null) {
             // A bill without a colour status is styled as due.
             statusBg = BillViewModel.BillsDayStatus.due;
        }

        int widgetTxtColor = mContext.getResources().getColor(statusBg.getColor());
        row.setTextColor(R.id.widget_DueStatusLabel, widgetTxtColor);

        // The pay button is shown, labelled and made clickable only when the bill offers an
        // action; otherwise it is removed from the layout.
        if (billViewModel.getButtonAction() != null) {
            // has action
            row.setTextViewText(R.id.widget_payBtn, billViewModel.getButtonText());
            row.setViewVisibility(R.id.widget_payBtn, View.VISIBLE);
            setOnClickWidgetButton(row, mBillId);
        } else {
            // hide the pay button
            row.setViewVisibility(R.id.widget_payBtn, View.GONE);
        }

        setOnClickWidgetRow(row, mBillId);
        return row;
    }

    /* Use the default loading view.*/
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Treat all items in the ListView the same
        return 1;
    }

    @Override
    public long getItemId(int position) {

        // Ids are just positions, which matches hasStableIds returning false.
        return position;
    }

    /**
     * Get not paid bills only
     */
    private List<BillViewModel> getNearNotPaidBills(BillsViewModel list) {

        // Keeps the service's order; an empty input yields an empty list, never null.
        List<BillViewModel> res = new LinkedList<BillViewModel>();

        for (BillViewModel item : list) {

            if (!item.isPaidOrAutoPaid()) {
                res.add(item);
            }
        }
        return res;
    }

    /**
     * Set click event on pay button
     */
    public void setOnClickWidgetButton(RemoteViews row, String billId) {

        // For bill id 42, the intent URI is the pay deep-link path followed by /42 and
        // ?source=widget.
        Uri.Builder clickUri = BaseWidgetProvider.buildUri(MintExternalFilterActivity.DeepLink.URI_PAY.path);
        clickUri.appendPath(billId);
        clickUri.appendQueryParameter("source", "widget");

        Intent clickIntent = new Intent(Intent.ACTION_VIEW, clickUri.build());
        // set fill intent so that service will set appropriate intent in it.
        row.setOnClickFillInIntent(R.id.widget_payBtn, clickIntent);
    }

    /**
     * Set click event on whole row
     */
    public void setOnClickWidgetRow(RemoteViews row, String billId) {

        Uri.Builder clickUri = BaseWidgetProvider.buildUri(MintExternalFilterActivity.DeepLink.URI_BILL_DETAILS.path);
        clickUri.appendPath(billId);
        clickUri.appendQueryParameter("source", "widget");

        Intent clickIntent = new Intent(Intent.ACTION_VIEW, clickUri.build());
        // set fill intent so that service will set appropriate intent in it.
        row.setOnClickFillInIntent(R.id.widget_bill_row, clickIntent);
    }
}
