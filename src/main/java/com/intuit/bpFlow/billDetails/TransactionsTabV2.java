/*
 * Lists the transactions posted to a bill's account during the month before its statement date.
 * init fetches bills from BillsViewModelService and finds the bill by the intent's id. It then
 * fetches all transactions from TransactionsService, keeps those on the bill's PFM account within
 * the statement window, sorts them with TransactionComparator and inflates one row for each. A
 * missing bill, an empty filtered list or a service failure swaps the loading spinner for the
 * null-state view. Both outcomes report the same screen event, with a null state property of yes
 * or no.
 */
package com.intuit.bpFlow.billDetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.AbstractFragment;
import com.intuit.bpFlow.shared.view.ListDateView;
import com.intuit.bpFlow.shared.view.MoneyView;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.pfm.restServices.TransactionsService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.DomainId;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.transactions.Category;
import com.lorlemex.appServices.models.transactions.Transaction;
import com.lorlemex.appServices.models.transactions.Transactions;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TransactionsTabV2 extends AbstractFragment {

    private static final String LOG_TAG = "TransactionsTabV2";
    public static final String UNKNOWN = "Unknown";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transactions_tab_v2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner stays until initLayout or initNoData replaces it.
        showView(R.id.loadingProgress);
        init();
    }

    private void init() {
        final AbstractActivity activity = getMyActivity();
        // A detached fragment has no activity, so both here and in the callback the work stops
        // before touching views.
        if (activity == null) {
            return;
        }
        BillsViewModelService.getInstance(getActivity()).get(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel billsViewModels) {
                final AbstractActivity myActivity = getMyActivity();
                if (myActivity == null) {
                    return;
                }
                final BillViewModel billViewModel = billsViewModels.getBeanByBillId(getBillId());
                if (billViewModel == null) {
                    // failure(null) leads to the same null-state path, because the exception is
                    // never read.
                    failure(null);
                } else {
                    TransactionsService.getInstance(myActivity).get(new ServiceCaller<Transactions>() {
                        @Override
                        public void success(Transactions transactions) {
                            String pfmAccountId = getPFMAccountId(billViewModel);
                            Date toDate = billViewModel.getBill().getStatementDate();

                            // The window runs from one month before the statement date up to the
                            // statement date itself.
                            Date fromDate = getPreviousStatementDate(billViewModel);

                            List<Transaction> transactionsList = filter(transactions.getList(), pfmAccountId, fromDate, toDate);
                            // An empty result shows the null state. This includes the empty list
                            // that filter returns for any null input.
                            if (transactionsList == null || transactionsList.isEmpty()) {
                                failure(null);
                            } else {
                                initLayout(transactionsList);
                                MixpanelEvent mixpanelEvent = new MixpanelEvent("bill details/transactions", "bill details");
                                mixpanelEvent.addProp("null state", "no");
                                Reporter reporter = Reporter.getInstance(myActivity);
                                reporter.reportEvent(mixpanelEvent);
                            }
                        }

                        @Override
                        public void failure(Exception e) {
                            onFailure(myActivity);
                        }
                    });
                }
            }

            @Override
            public void failure(Exception e) {
                onFailure(activity);
            }
        });
    }

    public String getBillId() {
        return getActivity().getIntent().getStringExtra("biller_id");
    }

    public String getSource() {
        return getActivity().getIntent().getStringExtra("source");
    }

    /**
     * Moves back one calendar month. Calendar keeps the day of month where it can and clamps it
     * otherwise, so day 31 lands on the last day of a shorter month. A bill without a statement
     * date gives null, which makes filter return nothing.
     */
    Date getPreviousStatementDate(BillViewModel billViewModel) {
        Date statementDate = billViewModel.getBill().getStatementDate();
        if (statementDate == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(statementDate);
        cal.add(Calendar.MONTH, -1);
        return cal.getTime();
    }

    String getPFMAccountId(BillViewModel billViewModel) {
        ProviderAccount providerAccount = billViewModel.getProviderAccount();
        // A missing provider account gives no domain ids, leaving the empty default id.
        List<DomainId> domainIds = providerAccount == null ? Collections.emptyList() : providerAccount.getDomainIds();
        String pfmAccountId = "";
        // The loop scans every id without stopping, so if several entries are PFM the last one
        // wins.
        for (DomainId domainId : domainIds) {
            if (domainId.getDomain().equals("PFM")) {
                pfmAccountId = domainId.getId();
            }
        }
        return pfmAccountId;
    }

    private void onFailure(final AbstractActivity activity) {
        initNoData();
        MixpanelEvent mixpanelEvent = new MixpanelEvent("bill details/transactions", "bill details");
        mixpanelEvent.addProp("null state", "yes");
        Reporter reporter = Reporter.getInstance(activity);
        reporter.reportEvent(mixpanelEvent);
    }

    List<Transaction> filter(List<Transaction> transactions, String pfmAccountId, Date fromDate, Date toDate) {
        // Any null argument yields an immutable empty list, which the caller treats as no data.
        if (transactions == null || pfmAccountId == null || fromDate == null || toDate == null) {
            return Collections.emptyList();
        }
        List<Transaction> result = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            Date date = transaction.getDate();
            // Transactions without a date, or on another account, are skipped.
            if (date == null || !pfmAccountId.equals(transaction.getAccountId())) {
                continue;
            }
            // Both bounds are inclusive, so a transaction dated exactly on fromDate or toDate is
            // kept.
            if (date.before(fromDate) || date.after(toDate)) {
                continue;
            }
            result.add(transaction);
        }
        return result;
    }

    private void initLayout(List<Transaction> data) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final ViewGroup itemsLayout = getTransactionsLayout();
        // Clearing first keeps a repeated call from duplicating rows.
        itemsLayout.removeAllViews();
        List<Transaction> sorted = sort(data);
        if (sorted != null) {
            for (Transaction transaction : sorted) {
                // Each row is inflated without a parent, and addView attaches the rows in sorted
                // order.
                final View view = LayoutInflater.from(activity).inflate(R.layout.transaction_item_v2, null, false);
                TransactionsHolder holder = new TransactionsHolder(activity, view);
                holder.init(transaction);
                itemsLayout.addView(view);
            }
        }
        // The list is shown, and the spinner and null state hidden, only after all rows are added.
        hideView(R.id.loadingProgress);
        hideView(R.id.null_state);
        showView(R.id.transactions_layout);
    }

    private List<Transaction> sort(List<Transaction> sorted) {
        // Sorts in place, reordering the caller's list. Only the non-empty ArrayList built by
        // filter reaches this method.
        Collections.sort(sorted, new TransactionComparator());
        return sorted;
    }

    private void initNoData() {
        // Skipped once the fragment is detached.
        if (getMyActivity() != null) {
            hideView(R.id.loadingProgress);
            hideView(R.id.transactions_layout);
            showView(R.id.null_state);
        }
    }

    private ViewGroup getTransactionsLayout() {
        return (ViewGroup) findViewInFragmentRootView(R.id.transactions_layout);
    }

    public String getContentAccountRef() {
        // Reads fragment arguments, while getBillId reads the host activity's intent.
        return getArguments().getString("biller_content_account_ref");
    }

    public String getContentLoginRef() {
        return getArguments().getString("biller_content_login_ref");
    }


    /**
     * Binds one transaction row inflated by initLayout. The activity is kept so the amount color
     * can be resolved from its resources.
     */
    static class TransactionsHolder extends RecyclerView.ViewHolder {
        ListDateView date;
        TextView description;
        TextView category;
        MoneyView amount;
        Activity activity;

        TransactionsHolder(Activity activity, View view) {
            super(view);
            this.activity = activity;
            date = view.findViewById(R.id.date);
            description = view.findViewById(R.id.description);
            category = view.findViewById(R.id.category);
            amount = view.findViewById(R.id.amount);
        }

        public void init(Transaction transaction) {
            //init date
            date.setDate(transaction.getDate());

            //init description
            description.setText(transaction.getDescription());

            //init category
            Category tr_category = transaction.getCategory();
            if (tr_category != null) {
                category.setText(tr_category.getName());
                category.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the category's space in the row, unlike GONE.
                category.setVisibility(View.INVISIBLE);
            }

            //init amount
            amount.setAmount(transaction.getAmount());
            double amountVal = transaction.getAmount();
            // Zero and positive amounts show green and negative amounts black. For example, -12.0
            // is black and 0.0 is green.
            int color = amountVal >= 0 ? R.color.green : R.color.black;
            amount.setTextColor(activity.getResources().getColor(color));
        }
    }
}
