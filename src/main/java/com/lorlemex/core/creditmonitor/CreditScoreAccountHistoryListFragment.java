/*
 * Abstract base for an account-history list narrowed to either open or closed accounts; the
 * subclass chooses which through getAccountStatus, read each time the view is created. handleData
 * stores a new account list only when it differs from the current one. drawFragment rebuilds the
 * container with a summary row showing the status label and matching count, then one row per
 * matching account, with dividers between rows. Clicking a row filters the list again and opens
 * the account-detail activity for the account at that row's stored index.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.service.creditReports.viewModel.AccountHistory;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModel;
import com.lorlemex.reports.Segment;

import java.util.ArrayList;
import java.util.List;

public abstract class CreditScoreAccountHistoryListFragment extends CreditDetailListBaseFragment implements View.OnClickListener {

    /**
     * Each status holds the isClosed value an account must have to be shown: OPEN matches false,
     * CLOSED matches true.
     */
    enum AccountStatus {
        OPEN(false),
        CLOSED(true);

        private boolean isClosed;

        AccountStatus(boolean isClosed) {
            this.isClosed = isClosed;
        }

        public boolean toBoolean() {
            return isClosed;
        }
    }

    private List<AccountHistory> accountHistoryList;
    /**
     * Must be non-null before drawing, since getFilteredHistoryList calls toBoolean on it.
     */
    private AccountStatus accountStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before delegating to the base onCreateView, so the status is known for every later
        // filter.
        this.accountStatus = getAccountStatus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void handleData(CreditReportViewModel viewModel) {
        List<AccountHistory> newAccountHistoryList = viewModel.getAccountHistoryList();
        // Same reference, null and equal lists are all skipped, so a null from the view model
        // keeps the earlier list.
        if (!(newAccountHistoryList == accountHistoryList
                || newAccountHistoryList == null
                || newAccountHistoryList.equals(accountHistoryList))) {
            accountHistoryList = viewModel.getAccountHistoryList();
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // An empty or all-filtered list still draws, showing the summary with a count of 0 and no
        // account rows.
        return accountHistoryList != null;
    }

    @Override
    public void drawFragment() {
        listContainerLayout = rootView.findViewById(R.id.cs_details_container);
        setAccountHistoryViews();
    }

    private void setAccountHistoryViews() {
        listContainerLayout.removeAllViews();

        List<AccountHistory> filteredAccountHistoryList = getFilteredHistoryList();
        AccountStatusSummaryView vgAccountSummary = new AccountStatusSummaryView(context);

        String accountStatusText = accountStatus == AccountStatus.OPEN
                ? getString(R.string.cs_open_accounts)
                : getString(R.string.cs_closed_accounts);

        vgAccountSummary.getStatusLabelView().setText(accountStatusText);
        // Filters a second time for the count, which gives the same size as the list above. With 5
        // accounts of which 2 are closed, the OPEN view shows "3".
        vgAccountSummary.getNumAccountsView().setText(Integer.toString(getFilteredHistoryList().size()));
        vgAccountSummary.setCellContentDescription();
        listContainerLayout.addView(vgAccountSummary);
        // The divider under the summary is always added, even when no account rows follow.
        addDivider(listContainerLayout);

        for(int i = 0; i < filteredAccountHistoryList.size(); i++) {
            AccountHistory accountHistory = filteredAccountHistoryList.get(i);

            AccountHistoryView vgAccountHistory = new AccountHistoryView(context);
            // The stored index points into the filtered list, which is what onClick uses to find
            // the account.
            vgAccountHistory.setListIndex(i);
            // Row ids start at 100, so the first account row gets 100.
            vgAccountHistory.setId(i + 100);
            // The fragment listens to every row; onClick tells rows apart by their stored index.
            InstrumentationCallbacks.setOnClickListenerCalled(vgAccountHistory, this);
            vgAccountHistory.getHistoryFINameView().setText(accountHistory.getDisplayName());
            vgAccountHistory.getDateOpenedView().setText(accountHistory.getDateOpened(context));
            vgAccountHistory.getAccountBalanceView().setText(accountHistory.getAccountBalance(context));
            vgAccountHistory.getTvAccountBalanceLabel().setText(accountHistory.getBalanceLabelText(context));
            vgAccountHistory.setCellContentDescription();
            listContainerLayout.addView(vgAccountHistory);

            if(i < filteredAccountHistoryList.size() - 1) {
                /* Not the last item. Add divider. */
                addDivider(listContainerLayout);
            }
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "account_history";
    }

    private List<AccountHistory> getFilteredHistoryList() {
        List<AccountHistory> filteredAccountHistoryList = new ArrayList<AccountHistory>();
        for(AccountHistory accountHistory : accountHistoryList) {
            // Keeps accounts whose closed flag equals the status flag, so a CLOSED fragment keeps
            // only accounts where isClosed is true.
            if(accountStatus.toBoolean() == accountHistory.isClosed()) {
                filteredAccountHistoryList.add(accountHistory);
            }
        }
        return filteredAccountHistoryList;
    }

    @Override
    public void onClick(View v) {
        if(v instanceof AccountHistoryView) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "credit_score", getSegmentTrackingName());
            Intent intent = new Intent();
            intent.setClassName(getActivity(), MintConstants.ACTIVITY_CREDIT_SCORE_ACCOUNT_DETAIL);
            AccountHistoryView av = (AccountHistoryView) v;
            // The index is looked up in a filtered list rebuilt from the current
            // accountHistoryList at click time, not in the list used for drawing.
            int accountListIndex = av.getListIndex();
            intent.putExtra("selectedAccountIdKey", getFilteredHistoryList().get(accountListIndex).getId());
            // This list sends detail source 919, while the payment-history list sends 956.
            intent.putExtra("detailSourceKey", 919);
            intent.putExtra("parent", getSegmentTrackingName());
            startActivity(intent);
        }
    }

    /**
     * Each subclass returns OPEN or CLOSED to choose which accounts this list shows.
     */
    abstract public AccountStatus getAccountStatus();
}
