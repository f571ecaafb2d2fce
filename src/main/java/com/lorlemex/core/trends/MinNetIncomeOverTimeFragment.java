/*
 * Net-income version of the compact over-time card. It reuses the parent's click handling,
 * zero-state switching and drawing, but replaces onCreateView so that fragment arguments are never
 * read and no entry animation runs. It builds an income filter spec, loads income groups with
 * TrendData.byIncome, and its click opens the net-income activity.
 */
package com.lorlemex.core.trends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.mint.designsystem.charts.BarChart;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.Date;

public class MinNetIncomeOverTimeFragment extends MinSpendingOverTimeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //loading until a first update has been recorded
        Date lastUpdate = MintSharedPreferences.getLastUpdateDate();
        // Starts in the loading state when no last update date is stored or when the stored date
        // has time 0. switchView recomputes this later.
        isLoading = lastUpdate == null || lastUpdate.getTime() == 0;

        View v = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_spending_over_time_fragment), container, false);
        v.setId(R.id.overviewRowNetIncomeOverTime);
        v.setContentDescription(getResources().getString(R.string.mint_access_overview_net_income_over_time));
        // Must run before getData uses filterSpec. It is called here because the parent's
        // onCreateView, which would otherwise call it, is not invoked.
        buildFilterSpec();

        spendingChart = (BarChart) v.findViewById(R.id.bar_chart);
        spendingChart.setActive(false);
        v.setTag(this);

        TextView titleBar = (TextView) v.findViewById(R.id.title);
        if (titleBar != null) {
            titleBar.setText(R.string.mint_net_income);
        }
        InstrumentationCallbacks.setOnClickListenerCalled(v,this);
        return v;
    }

    @Override
    protected void buildFilterSpec() {
        // An existing spec is kept as it is. Only a missing one gets a new spec with range 4.
        if (filterSpec == null) {
            filterSpec = new FilterSpec();
            filterSpec.setRange(4);
        }
        // These exclusions are added on every call, on top of whatever the spec already holds.
        filterSpec.setObeyTrendExclusionFlags(true);
        filterSpec.setWithSubcategoriesExcluded(true);
        filterSpec.addCategoriesExcluded(CategoryDao.getExcludedForTrending());
    }

    @Override
    protected void getData() {
        // The only differences from the parent's getData are that income groups are loaded and
        // true is passed as the provider's last argument.
        SpendingGroup tData = TrendData.byIncome(filterSpec, 32);
        barProvider = new SpendingGroupBarProvider(filterSpec, tData, true);
        spendingChart.setBarProvider(barProvider);
    }

    @Override
    protected String getClickActivityName() {
        return MintConstants.getNetOverTimeActivity();
    }

    @Override
    protected String getMixpanelCardName() {
        return getString(R.string.mintCashflow_l3_title_income);
    }
}
