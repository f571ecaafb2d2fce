/*
 * Draws income and spending bars over time, using the bar-chart base class with a provider built
 * from income trend data for chartFilterSpec. When supportsTransactionListUpdate is set, it picks
 * an alternate layout and embeds a transaction list child fragment. On resume it ends the
 * performance timer that NetIncomeOverTimeActivity started for the same "source" extra.
 */
package com.lorlemex.core.trends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlemex.core.R;
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

public class NetIncomeOverTimeFragment extends BaseBarFragment {

    private FragmentActivity activity;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Uses the same flag that makes getLayoutId pick the txn_update layout, so the child
        // fragment is added only with that layout, into its txn_list container.
        if (supportsTransactionListUpdate) {
            Fragment listTransactions = TransactionListPhoneFragmentMercury.Companion.newInstance(false, false, null);
            getChildFragmentManager().beginTransaction().setReorderingAllowed(true)
                    .add(R.id.txn_list, listTransactions, null)
                    .commit();
        }
        return rootView;
    }

    @Override
    protected int getTitleId() {
        return R.string.mint_net_income;
    }

    @Override
    protected int getLayoutId() {
        if (supportsTransactionListUpdate) {
            return R.layout.mint_net_income_bar_fragment_txn_update;
        }
        return R.layout.mint_net_income_bar_fragment;
    }

    @Override
    protected void getData() {
        // Clears the held provider before getBarProvider runs; createBarProvider below assigns a
        // new one from chartFilterSpec.
        barProvider = null;
        getBarProvider();
    }

    @Override
    protected TxnBarProvider createBarProvider() {

        final SpendingGroup rootGroup = TrendData.byIncome(chartFilterSpec, 32);

        // Assigned to the field as well as returned, so that inspectors reading barProvider see
        // the same instance.
        barProvider = new SpendingGroupBarProvider(chartFilterSpec, rootGroup, true);

        return barProvider;
    }

    @Override
    protected String getMixpanelName() {
        return getString(R.string.mintCashflow_l3_title_income);
    }

    @Override
    public void onResume() {
        super.onResume();
        stopPerformanceTracking();
    }

    /**
     * Ends the timer only when the host activity still exists and its intent carries a matching
     * source; the names match the defaults of the activity's start-event getters.
     */
    private void stopPerformanceTracking() {
        activity = getActivity();
        if (activity != null) {
            String source = activity.getIntent().getStringExtra("source");
            if (!TextUtils.isEmpty(source)) {
                source = source.toLowerCase();
                switch (source) {
                    case NetIncomeOverTimeActivity.CASH_FLOW:
                        PerformanceLogger.INSTANCE.end(activity, "cashFlowOverTimeL3");
                        break;
                    case NetIncomeOverTimeActivity.INCOME:
                        PerformanceLogger.INSTANCE.end(activity, "cashFlowIncomeOverTimeL3");
                        break;
                }
            }
        }
    }
}
