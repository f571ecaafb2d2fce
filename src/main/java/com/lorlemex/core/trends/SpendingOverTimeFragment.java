/*
 * Chart fragment that shows spending over time as bars that SpendingGroupBarProvider builds from
 * the current chartFilterSpec, with netIncome false so the bars show expenses. When
 * supportsTransactionListUpdate is set, a transaction list fragment is added into the txn_list
 * container. onResume ends the performance trace that the hosting activity starts under the same
 * key.
 */
package com.lorlemex.core.trends;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.core.R;
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

public class SpendingOverTimeFragment extends BaseBarFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(supportsTransactionListUpdate) {
            getChildFragmentManager().beginTransaction().setReorderingAllowed(true)
                    .add(R.id.txn_list, TransactionListPhoneFragmentMercury.Companion.newInstance(false, false, null), null)
                    .commit();
        }
    }

    @Override
    protected int getTitleId() {
        return R.string.mint_spending_chart_overtime_title;
    }

    @Override
    protected void getData() {
        // Drops the old provider before getBarProvider is called, so the provider can be rebuilt
        // through createBarProvider from the current chartFilterSpec.
        barProvider = null;
        getBarProvider();
    }

    @Override
    protected TxnBarProvider createBarProvider() {
        SpendingGroup sgPersonal = TrendData.byDate(chartFilterSpec);
        return new SpendingGroupBarProvider(chartFilterSpec, sgPersonal, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            PerformanceLogger.INSTANCE.end(getActivity(), "cashFlowSpendingOverTimeL3");
        }
    }

    @Override
    protected String getMixpanelName() {
        return "spending over time";
    }
}
