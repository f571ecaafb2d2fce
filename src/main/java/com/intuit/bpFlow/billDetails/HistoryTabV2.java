/*
 * Shows a bill's payment history as one list made of year headers, bill entries, and the receipts
 * paid against each bill. init fetches the bills history model and then the receipts model. It
 * selects the history for the sub-account named by the fragment arguments, interleaves the
 * receipts with getItems, reports an analytics event saying whether the list was empty, and draws
 * either the list or the empty state. While the fragment is resumed, an observer on the receipts
 * service reruns init on each receipts update. Rows come from BillsHistoryAdapter but are added
 * straight into a plain ViewGroup rather than through a RecyclerView.
 */
package com.intuit.bpFlow.billDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;
import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.markAsPaid.MarkAsPaidController;
import com.intuit.bpFlow.receipts.ReceiptActivity;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.AbstractFragment;
import com.intuit.bpFlow.shared.view.ListDateView;
import com.intuit.bpFlow.shared.view.MoneyView;
import com.intuit.bpFlow.viewModel.PaidStatusHelper;
import com.intuit.bpFlow.viewModel.billHistory.BillHistoryViewModel;
import com.intuit.bpFlow.viewModel.billHistory.BillsHistoryViewModel;
import com.intuit.bpFlow.viewModel.billHistory.BillsHistoryViewModelService;
import com.intuit.bpFlow.viewModel.billHistory.SubAccountIdentifier;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelConstructor;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryTabV2 extends AbstractFragment {

    public static final String UNKNOWN = "Unknown";
    private Observer<ReceiptsViewModel> observer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.history_tab_v2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The spinner stays visible until initLayout or initNoData hides it.
        showView(R.id.loadingProgress);

        observer = new Observer<ReceiptsViewModel>() {
            @Override
            public void update(ReceiptsViewModel receipts) {
                init();
            }
        };

        // The first load starts here rather than in onResume; onResume only registers the
        // observer, so later reloads come from receipts updates.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        ReceiptsViewModelService.getInstance(getActivity()).register(observer);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (observer != null) {
            ReceiptsViewModelService.getInstance(getActivity()).unregister(observer);
        }
    }

    /**
     * Receipts are requested only after the history loads; a failure at either step shows the
     * empty state instead of the list.
     */
    private void init() {
        AbstractActivity activity = getMyActivity();
        if (activity == null) {
            return;
        }

        BillsHistoryViewModelService.getInstance(activity).get(new ServiceCaller<BillsHistoryViewModel>() {
            @Override
            public void success(final BillsHistoryViewModel billsHistoryViewModel) {
                ReceiptsViewModelService.getInstance(getMyActivity()).get(new ServiceCaller<ReceiptsViewModel>() {
                    @Override
                    public void success(ReceiptsViewModel receipts) {
                        // The sub-account key is built from the biller references in the fragment
                        // arguments. A missing history entry leaves the list null, which getItems
                        // turns into an empty list and so the empty state.
                        SubAccountIdentifier subAccountIdentifier = new SubAccountIdentifier(getContentAccountRef(), getContentLoginRef());
                        List<BillHistoryViewModel> filterBillsHistory = (List) billsHistoryViewModel.getBillHistoryMap().get(subAccountIdentifier);
                        List<Object> items = getItems(filterBillsHistory, receipts);
                        MixpanelEvent event = new MixpanelEvent("bill details/history", "bill details");

                        Reporter billRemindersReporter = Reporter.getInstance(activity);
                        // The same event is reported either way, with its "null state" property
                        // set to "yes" for an empty list and "no" otherwise.
                        if (items.isEmpty()) {
                            initNoData();
                            event.addProp("null state", "yes");
                            billRemindersReporter.reportEvent(event);
                        } else {
                            initLayout(items);
                            event.addProp("null state", "no");
                            billRemindersReporter.reportEvent(event);
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        initNoData();
                    }
                });
            }

            @Override
            public void failure(Exception e) {
                initNoData();
            }
        });
    }

    /** Create a list of bill history objects and receipts */
    private List<Object> getItems(List<BillHistoryViewModel> bills, ReceiptsViewModel receipts) {
        List<Object> items = new ArrayList<>();

        // With either input missing the list is empty, and init then shows the empty state.
        if (bills == null || receipts == null) {
            return items;
        }

        Multimap<String, ReceiptViewModel> receiptMap = LinkedListMultimap.create();

        for (ReceiptViewModel receipt : receipts) {
            receiptMap.put(receipt.getReceipt().getBillRef(), receipt);
        }

        Integer currYear = null;
        for (BillHistoryViewModel billHistoryViewModel : bills) {
            Date date = billHistoryViewModel.getBill().getDueDate();

            Calendar newCal = Calendar.getInstance();
            newCal.setTime(date);

            Integer newYear = newCal.get(Calendar.YEAR);
            // Headers only compare against the previous bill, so unsorted bills can repeat a year
            // header.
            if (currYear == null || !currYear.equals(newYear)) {
                items.add(newYear);
                currYear = newYear;
            }

            items.add(billHistoryViewModel);
            // A multimap get returns an empty collection for a bill with no receipts, so such a
            // bill adds nothing after it.
            items.addAll(receiptMap.get(billHistoryViewModel.getBillId()));
        }
        return items;
    }

    /**
     * Every row is created and bound at once through the adapter's holder methods, and its item
     * view is appended. No views are recycled, so a long history builds all of its rows.
     */
    private void initLayout(List<Object> items) {
        if (getActivity() == null) {
            return;
        }

        ViewGroup historyLayout = getHistoryLayout();
        historyLayout.removeAllViews();

        if (items != null) {
            // today is passed as midnight of the current day; only receipt rows receive it.
            BillsHistoryAdapter adapter = new BillsHistoryAdapter(getMyActivity(), items, getToday().getTime());
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                // getItemViewType only returns 0, 1 or 2, so the null default of
                // onCreateViewHolder is never reached from here.
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(historyLayout, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                historyLayout.addView(holder.itemView);
            }
        }

        // Hiding the spinner and the empty message before showing the list keeps only one of the
        // three states visible.
        hideView(R.id.loadingProgress);
        hideView(R.id.noBillHistory);
        showView(R.id.history_layout);
    }

    /**
     * Skipped once the fragment has no activity, because the callbacks can arrive after it is
     * detached.
     */
    private void initNoData() {
        if (getMyActivity() != null) {
            hideView(R.id.loadingProgress);
            showView(R.id.noBillHistory);
            hideView(R.id.history_layout);
        }
    }

    private ViewGroup getHistoryLayout() {
        return (ViewGroup) findViewInFragmentRootView(R.id.history_layout);
    }

    public String getContentAccountRef() {
        return getArguments().getString(BillDetailsActivity.BILLER_CONTENT_ACCOUNT_REF);
    }

    public String getContentLoginRef() {
        return getArguments().getString(BillDetailsActivity.BILLER_CONTENT_LOGIN_REF);
    }


    public String getSource() {
        return getArguments().getString("source");
    }

    /**
     * Returns the start of the current day in the default time zone, with hour, minute, second and
     * millisecond all zeroed.
     */
    public Calendar getToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Maps the mixed item list to view types: an Integer is a year header (0), a bill history
     * model is a bill row (1), and anything else is bound as a receipt (2).
     */
    static class BillsHistoryAdapter extends RecyclerView.Adapter {
        Activity activity;
        Date today;

        private List<Object> items;

        BillsHistoryAdapter(Activity activity, List<Object> items, Date today) {
            this.activity = activity;
            this.items = items;
            this.today = today;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;

            switch (viewType) {
                case 0:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_history_year, parent, false);
                    YearHolder h1 = new YearHolder(v);
                    h1.year = v.findViewById(R.id.year);
                    return h1;
                case 1:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_history_item_v2, parent, false);
                    BillHolder h2 = new BillHolder(v);
                    h2.date = v.findViewById(R.id.date);
                    h2.amount = v.findViewById(R.id.amount);
                    h2.divider = v.findViewById(R.id.divider);
                    return h2;
                case 2:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipt_item, parent, false);
                    return new ReceiptHolder(activity, v, today);
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case 0:
                    YearHolder yearHolder = (YearHolder) holder;
                    Integer year = (Integer) items.get(position);
                    yearHolder.year.setText(String.valueOf(year));
                    break;
                case 1:
                    BillHolder billHolder = (BillHolder) holder;
                    BillHistoryViewModel bill = (BillHistoryViewModel) items.get(position);
                    // The bill row reads its month due followed by the word "Bill".
                    billHolder.date.setText(String.format("%s Bill", bill.getMonthDue()));
                    Double amount = bill.getBill().getDueAmount();
                    // The due amount is shown with its sign flipped, so 45.0 is passed as -45.0. A
                    // null amount stays null because negating it would unbox it and throw.
                    amount = amount == null ? null : -amount;
                    billHolder.amount.setAmount(amount);
                    break;
                case 2:
                    ReceiptViewModel receipt = (ReceiptViewModel) items.get(position);
                    ReceiptHolder receiptHolder = (ReceiptHolder) holder;
                    receiptHolder.init(receipt.getReceipt());
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);

            if (item instanceof Integer) {
                return 0;
            } else if (item instanceof BillHistoryViewModel) {
                return 1;
            } else {
                // Any item that is not a year or a bill falls here, and onBindViewHolder then
                // casts it to a receipt model.
                return 2;
            }
        }

        class YearHolder extends RecyclerView.ViewHolder {
            TextView year;

            YearHolder(View itemView) {
                super(itemView);
            }
        }

        class BillHolder extends RecyclerView.ViewHolder {
            TextView date;
            MoneyView amount;
            View divider;

            BillHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Unlike the other holders, whose fields are filled by onCreateViewHolder, this one looks
         * up its own views and keeps the activity it needs for colors and clicks.
         */
        static class ReceiptHolder extends RecyclerView.ViewHolder {
            Activity activity;

            ListDateView date;
            TextView paymentDescription;
            ImageView mintLeaf;
            MoneyView amount;
            TextView link;
            View divider;
            Date today;

            ReceiptHolder(Activity activity, View itemView, Date today) {
                super(itemView);
                this.activity = activity;
                date = itemView.findViewById(R.id.date);
                paymentDescription = itemView.findViewById(R.id.payment_description);
                mintLeaf = itemView.findViewById(R.id.mint_leaf);
                amount = itemView.findViewById(R.id.amount);
                link = itemView.findViewById(R.id.link);
                divider = itemView.findViewById(R.id.divider);
                this.today = today;
            }

            public void init(final Receipt receipt) {
                // The estimated delivery date is shown when present; otherwise the date comes from
                // the receipt metadata's creation date.
                Date date = receipt.getEstimatedDeliveryDate() == null ? receipt.getMetaData().getCreatedDate() : receipt.getEstimatedDeliveryDate();
                this.date.setDate(date);

                paymentDescription.setText(ReceiptsViewModelConstructor.Companion.getPaymentDescription(receipt));

                PaidStatusHelper paidStatusHelper = new PaidStatusHelper(receipt);
                PaidStatusHelper.Status paidStatus = paidStatusHelper.getPaidStatus();
                // Receipts with a paid status get gray text for the description and amount; every
                // other status gets black.
                if (PaidStatusHelper.Status.PAID.equals(paidStatus)) {
                    paymentDescription.setTextColor(activity.getResources().getColor(R.color.gray2));
                    amount.setTextColor(activity.getResources().getColor(R.color.gray2));
                } else {
                    paymentDescription.setTextColor(activity.getResources().getColor(R.color.black));
                    amount.setTextColor(activity.getResources().getColor(R.color.black));
                }

                // The leaf icon is shown for every receipt type except user-generated ones.
                boolean mintGenerated = !Receipt.Type.USER_GENERATED.equals(receipt.getType());
                mintLeaf.setVisibility(mintGenerated ? View.VISIBLE : View.GONE);

                amount.setAmount(receipt.getAmount());

                // A user-generated receipt gets an Undo link that unmarks the payment, using a
                // bill model built from the receipt's paid bill details. Every other receipt gets
                // a link that opens the receipt screen by its id.
                if (Receipt.Type.USER_GENERATED.equals(receipt.getType())) {
                    link.setText("Undo");

                    InstrumentationCallbacks.setOnClickListenerCalled(link, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Fill in BillViewModel
                            BillViewModel billViewModel = new BillViewModel();
                            billViewModel.setBill(receipt.getPaidBillDetails());
                            MarkAsPaidController.getInstance(activity).unmarkPayment(billViewModel, receipt);
                        }
                    });
                } else {
                    link.setText("Receipt");
                    InstrumentationCallbacks.setOnClickListenerCalled(link, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = ReceiptActivity.getCreationIntent(
                                    activity,
                                    receipt.getId());
                            activity.startActivity(intent);
                        }
                    });
                }
            }
        }
    }
}
