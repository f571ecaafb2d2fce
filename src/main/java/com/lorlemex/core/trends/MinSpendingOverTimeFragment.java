/*
 * Compact spending-over-time card. onCreateView reads an optional JSON filter spec and an animate
 * flag from the fragment arguments, runs buildFilterSpec on the spec, and prepares an inactive bar
 * chart. getData loads date-grouped spending into a SpendingGroupBarProvider. drawFragment sets
 * the date label, resets the chart and calls switchView, which shows either the chart or a loading
 * or no-transactions message. A tap opens a detail activity with the spec as JSON, but only when
 * there is at least one transaction. Summary hides the date and uses a summary title.
 */
package com.lorlemex.core.trends;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.mint.designsystem.charts.BarChart;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.SegmentInOnePlace;

import java.util.Date;

public class MinSpendingOverTimeFragment extends BaseCardFragment implements View.OnClickListener {

    protected FilterSpec filterSpec;
    protected boolean isLoading;
    protected BarChart spendingChart;
    protected SpendingGroupBarProvider barProvider;

    /**
     * INVISIBLE rather than GONE, so the date still takes up its space in the layout.
     */
    public static class Summary extends MinSpendingOverTimeFragment {

        protected TextView dateTV;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            dateTV = (TextView) v.findViewById(R.id.date);
            dateTV.setVisibility(View.INVISIBLE);

            TextView titleBar = (TextView) v.findViewById(R.id.title);
            if (titleBar != null) {
                titleBar.setText(R.string.mint_spending_chart_overtime_title_summary);
            }

            return v;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(
                CoreDelegate.getInstance().convertResourceId(getLayoutId()), container, false);
        v.setId(R.id.overviewRowSpendingOverTime);
        v.setContentDescription(getResources().getString(R.string.mint_access_overview_spending_over_time));

        boolean shouldAnimate = false;
        Bundle args = getArguments();
        if (args != null) {
            // A missing or empty string leaves filterSpec unchanged, so buildFilterSpec supplies
            // the default.
            if (args.containsKey("filterSpecArgs")) {
                String filterString = args.getString("filterSpecArgs");
                if (!TextUtils.isEmpty(filterString)) {
                    filterSpec = GsonFactory.getInstance().fromJson(filterString, FilterSpec.class);
                }
            }
            shouldAnimate = args.getBoolean("animateTrend", false);
        }

        buildFilterSpec();

        spendingChart = (BarChart) v.findViewById(R.id.bar_chart);
        spendingChart.setActive(false);
        v.setTag(this);

        TextView titleBar = (TextView) v.findViewById(R.id.title);
        if (titleBar != null) {
            titleBar.setText(R.string.mint_spending_chart_overtime_title);
        }
        if (shouldAnimate) {
            // Slides the card up from one parent height below to its place over 1000 ms.
            TranslateAnimation anim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0F, TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1.0F, TranslateAnimation.RELATIVE_TO_PARENT, 0.0F);
            anim.setDuration(1000);
            v.startAnimation(anim);
        }
        InstrumentationCallbacks.setOnClickListenerCalled(v,this);
        return v;
    }

    protected int getLayoutId() {
        return R.layout.mint_min_spending_over_time_fragment;
    }

    protected void buildFilterSpec() {
        // Logs an error and falls back to a new spec with range 4.
        if (filterSpec == null) {
            Log.e("com.lorlemex.core", "MinSpendingOverTimeFragment: filter spec not provided as fragment extra");
            filterSpec = new FilterSpec();
            filterSpec.setRange(4);
        }

        // Always replaces the reference with the result of createSpendingFilterSpec, including
        // when the spec came from the arguments.
        filterSpec = FilterSpec.createSpendingFilterSpec(filterSpec);
    }

    @Override
    protected void getData() {
        SpendingGroup tData = TrendData.byDate(filterSpec);
        barProvider = new SpendingGroupBarProvider(filterSpec, tData, false);
        spendingChart.setBarProvider(barProvider);
    }

    @Override
    protected boolean shouldDrawFragment() {
        return true;
    }

    @Override
    protected void drawFragment() {
        TextView dateView = (TextView) findViewById(R.id.date);
        if (dateView != null) {
            dateView.setText(filterSpec.getDateString(true));
        }
        spendingChart.resetBars();
        spendingChart.invalidate();
        switchView();
    }

    protected void switchView() {
        boolean hasData = false;
        // Both views must be in the layout. If either is missing, nothing changes, including
        // isLoading.
        View chart = findViewById(R.id.mint_has_data);
        TextView zeroState = (TextView) findViewById(R.id.zero_state);
        if (chart != null && zeroState != null) {
            // With no provider or no transactions, the card shows the loading message when no last
            // update date is stored (null or time 0), and the no-transactions message otherwise.
            if (barProvider == null || barProvider.getGrandTotalTransactionCount() == 0) {
                Date lastUpdate = MintSharedPreferences.getLastUpdateDate();
                if (lastUpdate == null || lastUpdate.getTime() == 0) {
                    isLoading = true;
                    zeroState.setText(R.string.mint_generic_loading_msg);
                } else {
                    isLoading = false;
                    zeroState.setText(R.string.mint_no_transactions);
                }
            } else {
                isLoading = false;
                hasData = true;
            }
            MintUtils.showHideZeroState(chart, zeroState, hasData);
        }
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // The message is chosen again after a refresh, since the last update date or the data may
        // have changed.
        switchView();
    }

    protected String getClickActivityName() {
        return MintConstants.getSpendingL3Activity();
    }

    @Override
    public void onClick(View v) {
        trackCardTapped("spending-overtime");

        // Taps are still tracked but do nothing until there is at least one transaction.
        if (barProvider == null || barProvider.getGrandTotalTransactionCount() == 0) {
            return;
        }
        // Changes the card's own spec, not a copy, so the cleared category family also stays in
        // place for this fragment.
        filterSpec.setCategoryFamily(null);

        Intent detailsAct = new Intent();
        detailsAct.setClassName(getActivity(), getClickActivityName());
        // filter_spec is the key BaseBarFragment reads from the intent extras.
        detailsAct.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec));
        detailsAct.putExtra("source", getMixpanelCardName());
        detailsAct.putExtra("parent", getSegmentTrackingName());
        getActivity().startActivity(detailsAct);
    }

    public FilterSpec getFilterSpec() {
        return filterSpec;
    }

    @Override
    protected String getMixpanelCardName() {
        return getString(R.string.mintCashflow_l3_title_spending);
    }

    public void trackCardTapped(String cardName) {
        // For the argument "spending-overtime", the label sent is "goto|spending-overtime".
        SegmentInOnePlace.INSTANCE.trackContentEngagedV2(this.getContext()
                , "overview", "overview", "card"
                , String.format("goto|%s", cardName), "weekly_summary_drawer", null, null);
    }

    @Override
    public String getSegmentTrackingName() {
        return "trends";
    }
}
