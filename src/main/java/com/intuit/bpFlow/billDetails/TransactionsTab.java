/*
 * Shows the transactions that belong to one bill's latest statement period. The work is a chain of
 * two asynchronous loads: first the bill is found by its "biller_id" argument, then all
 * transactions are fetched. Those transactions are kept only if they carry the bill's PFM account
 * id and fall between one month before the statement date and the statement date itself. The
 * survivors are sorted and shown in a RecyclerView, with a date header in front of each group. A
 * missing bill, a service error or an empty filter result all end in onFailure, which shows the
 * null state and reports the analytics event with "null state" set to "yes"; success reports "no".
 * The loading spinner is shown before the chain starts and is hidden by either outcome.
 */
package com.intuit.bpFlow.billDetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.paymentMethods.PaymentMethodsUnifiedListFragment;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.AbstractFragment;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.pfm.restServices.TransactionsService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.DomainId;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.transactions.Transaction;
import com.lorlemex.appServices.models.transactions.Transactions;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Used for "Transactions" tab - showing historical transactions
 */
public class TransactionsTab extends AbstractFragment {
    private static final String LOG_TAG = TransactionsTab.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transactions_tab, container, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // The spinner is shown before the asynchronous loads start; initLayout or initNoData hides
        // it once a result arrives.
        showView(R.id.loadingProgress);
        init();
    }

    private void init() {
        final AbstractActivity activity = getMyActivity();
        // With no activity, the method returns before either service is called.
        if (activity == null) {
            return;
        }

        BillsViewModelService.getInstance(getActivity()).get(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel billViewModels) {
                //Step1. find corresponding bill
                String billId = getArguments().getString("biller_id");
                // Null means no bill matches the id; failure(null) then sends this case down the
                // same null-state path as a service error.
                final BillViewModel billViewModel = billViewModels.getBeanByBillId(billId);
                if (billViewModel == null) {
                    failure(null);
                } else {
                    //Step2. get transactions
                    TransactionsService.getInstance(activity).get(new ServiceCaller<Transactions>() {
                        @Override
                        public void success(Transactions transactions) {
                            //Step3. filter - leave only those who have given PFM account id and inside given dates range
                            String pfmId = getPFMAccountId(billViewModel);
                            Date newerMonthDate = billViewModel.getBill().getStatementDate();
                            Date olderMonthDate = getPreviousStatementDate(billViewModel);
                            List<Transaction> filtered = filter(transactions.getList(), pfmId, olderMonthDate, newerMonthDate);
                            if (filtered == null || filtered.isEmpty()) {
                                failure(null);
                            } else {
                                //Step4. populate data
                                initLayout(filtered);

                                MixpanelEvent event = new MixpanelEvent("bill details/transactions", "bill details");
                                event.addProp("null state", "no");
                                Reporter.getInstance(activity).reportEvent(event);
                            }
                        }

                        @Override
                        public void failure(Exception exception) {
                            onFailure(activity);
                        }
                    });
                }
            }

            @Override
            public void failure(Exception exception) {
                onFailure(activity);
            }
        });
    }

    /**
     * Calendar.add clamps the day to the shorter month, so the 31st steps back to the last day of
     * the previous month. A null statement date returns null, and filter then yields an empty
     * list, which leads to the null state.
     */
    Date getPreviousStatementDate(BillViewModel billViewModel) {
        Date date = billViewModel.getBill().getStatementDate();
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, -1);
        return cal.getTime();
    }

    /**
     * Walks every domain id, so if several have the domain "PFM", the last one wins. With no
     * provider account or no PFM entry, the result is the empty string rather than null.
     */
    String getPFMAccountId(BillViewModel billViewModel) {
        ProviderAccount account = billViewModel.getProviderAccount();
        List<DomainId> domainIds = account == null ? Collections.<DomainId>emptyList() : account.getDomainIds();

        String res = "";
        for (DomainId domainId : domainIds) {
            if (domainId.getDomain().equals("PFM")) {
                res = domainId.getId();
            }
        }
        return res;
    }

    private void onFailure(AbstractActivity activity) {
        initNoData();

        MixpanelEvent event = new MixpanelEvent("bill details/transactions", "bill details");
        event.addProp("null state", "yes");
        Reporter.getInstance(activity).reportEvent(event);
    }

    List<Transaction> filter(List<Transaction> transactions, String accountId, Date fromDate, Date toDate) {
        // Any null input gives an empty list, which the caller treats the same as "no matching
        // transactions".
        if (transactions == null || accountId == null || fromDate == null || toDate == null) {
            return Collections.emptyList();
        } else {
            List<Transaction> res = new ArrayList<>();
            for (Transaction transaction : transactions) {
                Date date = transaction.getDate();
                // Transactions without a date are dropped here, which withHeaders relies on when
                // it calls date.equals.
                if (date != null
                        && accountId.equals(transaction.getAccountId())
                        && !date.before(fromDate)
                        && !date.after(toDate)) {
                    res.add(transaction);
                }
            }
            return res;
        }
    }

    private void initLayout(List<Transaction> transactions) {
        hideView(R.id.loadingProgress);

        //show transactions list
        hideView(R.id.null_state);
        showView(R.id.transactions_data);

        // The view lookup can return null, for example if the root view is gone, so the adapter is
        // only set when the RecyclerView is found.
        if (getRecyclerView() != null) {
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
            getRecyclerView().setAdapter(new TransactionsAdapter(withHeaders(transactions)));
        }
    }

    /**
     * Sorts the list in place with TransactionComparator, then inserts a Date before each run of
     * equal consecutive dates. For example, two transactions on date A and one on date B become
     * [A, t1, t2, B, t3]. Date.equals compares exact milliseconds, so two times on the same day
     * produce separate headers.
     */
    private List<Object> withHeaders(List<Transaction> transactions) {
        List<Object> res = new ArrayList<>();
        Collections.sort(transactions, new TransactionComparator());
        Date lastDate = null;
        for (Transaction item : transactions) {
            Date date = item.getDate();
            if (!date.equals(lastDate)) {
                res.add(date);
                lastDate = date;
            }
            res.add(item);
        }
        return res;
    }

    private void initNoData() {
        // Skipped when the fragment has no activity, such as when a late callback arrives after it
        // has been detached.
        if (getMyActivity() != null) {
            hideView(R.id.loadingProgress);

            //show null state
            hideView(R.id.transactions_data);
            showView(R.id.null_state);
        }
    }

    private RecyclerView getRecyclerView() {
        return (RecyclerView) findViewInFragmentRootView(R.id.transactions_recycler_view);
    }

    /**
     * Renders the mixed list from withHeaders, where the class of each item decides its row type.
     */
    private class TransactionsAdapter extends RecyclerView.Adapter {

        private static final int HEADER = 0;
        private static final int TRANSACTION = 1;
        private List<Object> items;

        public TransactionsAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            // Every Date in the list is a header; anything else is taken to be a Transaction.
            return item instanceof Date ? HEADER : TRANSACTION;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder res = null;
            switch (viewType) {
                case HEADER:
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_methods_list_header, parent, false);
                    // Reuses the header holder from the payment-methods list; its text field is
                    // looked up here, not in its constructor.
                    PaymentMethodsUnifiedListFragment.HeaderViewHolder headerHolder = new PaymentMethodsUnifiedListFragment.HeaderViewHolder(headerView);
                    headerHolder.text = (TextView) headerView.findViewById(R.id.payment_methods_list_header_text);
                    res = headerHolder;
                    break;
                case TRANSACTION:
                    View transactionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item, parent, false);

                    TransactionsHolder transactionHolder = new TransactionsHolder(transactionView);
                    transactionHolder.description = (TextView) transactionView.findViewById(R.id.description);
                    transactionHolder.category = (TextView) transactionView.findViewById(R.id.category);
                    transactionHolder.amount = (TextView) transactionView.findViewById(R.id.amount);
                    res = transactionHolder;
                    break;
            }
            return res;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case HEADER:
                    PaymentMethodsUnifiedListFragment.HeaderViewHolder headerHolder = (PaymentMethodsUnifiedListFragment.HeaderViewHolder) holder;
                    // Formats the header as abbreviated month, day and four-digit year, in the US
                    // locale whatever the device language is.
                    SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.US);
                    headerHolder.text.setText(format.format((Date) items.get(position)));
                    break;
                case TRANSACTION:
                    Transaction item = (Transaction) items.get(position);

                    TransactionsHolder transactionHolder = (TransactionsHolder) holder;
                    transactionHolder.description.setText(item.getDescription());
                    transactionHolder.category.setText(item.getCategory().getName());
                    transactionHolder.amount.setText(BillRenderUtils.formatAmount(item.getAmount(), "$"));
                    // Amounts of zero or more are green and negatives are black.
                    transactionHolder.amount.setTextColor(getResources().getColor(item.getAmount() >= 0 ? R.color.green : R.color.black));
                    break;
            }
        }

        /**
         * Its text views are assigned by onCreateViewHolder right after construction.
         */
        class TransactionsHolder extends RecyclerView.ViewHolder {
            TextView description;
            TextView category;
            TextView amount;

            TransactionsHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
