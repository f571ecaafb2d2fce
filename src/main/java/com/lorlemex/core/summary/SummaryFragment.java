/*
 * Parent screen of the weekly summary. onCreateView sets up the toolbar, restores the list of
 * child fragments already added, logs the view and builds a spending filter for the previous full
 * week. getData loads spending for that filter, and drawFragment chooses two zero-state cards or
 * five content cards depending on whether the week had transactions. getFragmentArgs passes each
 * child the filter as JSON under "filterSpecArgs", which the child cards read back in their own
 * onCreateView.
 */
package com.lorlemex.core.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseParentFragment;
import com.lorlemex.core.feed.MlbUpdatesFragment;
import com.lorlemex.core.trends.MinSpendingOverTimeFragment;
import com.lorlemex.core.txn.MinTxnsFragment;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.SegmentInOnePlace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SummaryFragment extends BaseParentFragment {

    /**
     * The week's spending as set by getData. drawFragment reads its transaction count, so getData
     * must run first.
     */
    SpendingGroup sgPersonal;
    private String mixpanelCatValue;

    @Override
    public String getMixpanelSourceName(){
        return "summary";
    }

    /**
     * Built in onCreateView and shared by getData, drawFragment and getFragmentArgs.
     */
    private FilterSpec filterSpec;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.mint_summary_fragment, container, false);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The casts require the host to be an AppCompatActivity. The up arrow is enabled right
        // after the toolbar becomes the action bar.
        if(null != toolbar) {
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Names saved in onSaveInstanceState come back here. Otherwise an empty list is used, so
        // addedFragments is never null after this.
        if (null != savedInstanceState) {
            addedFragments = savedInstanceState.getStringArrayList("addedFragments");
        }

        if(null == addedFragments){
            addedFragments = new ArrayList<>();
        }

        Bundle extras = getActivity().getIntent().getExtras();
        // Only present, non-empty extras produce the view event. Otherwise mixpanelCatValue stays
        // null and the later source event is skipped.
        if (null != extras && !extras.isEmpty()) {
            String segmentSource = extras.getString("source");
            SegmentInOnePlace.INSTANCE.trackContentViewedV2(
                    getContext(),
                    "overview",
                    "overview",
                    null,
                    "drawer",
                    "weekly_summary_drawer",
                    null,
                    segmentSource,
                    null);

            mixpanelCatValue = extras.getString("summary_extra");
        }

        filterSpec = buildWeeklySummaryFilterSpec();
        String mixpanelSource = mixpanelCatValue;

        if(null != mixpanelSource) {
            Mixpanel.createPropsAndTrack("source", mixpanelSource,
                    "summary view");
        }

        return rootView;
    }

    @Override
    protected int getChildScrollerId() {
        return R.id.summary_scrollview;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("addedFragments", addedFragments);
    }

    @Override
    protected Bundle getFragmentArgs() {
        // With no filter, null is returned. The child cards then fall back to their own default
        // filters and log an error.
        Bundle args = null;
        if(null!=filterSpec) {
            String filterSpecArgs = GsonFactory.getInstance().toJson(filterSpec, FilterSpec.class);
            args= new Bundle();
            args.putString("filterSpecArgs", filterSpecArgs);
        }
        return args;
    }

    @Override
    public void getData() {
        sgPersonal = TrendData.byDate(filterSpec);
    }

    @Override
    public void drawFragment() {
        if(null == filterSpec) {
            getActivity().finish();
        }

        TextView txtTimeFrame = (TextView) getActivity().findViewById(R.id.summary_time_frame_tv);
        if(txtTimeFrame != null)
            txtTimeFrame.setText(MintFormatUtils.formatTimeRangeToWeek(filterSpec));

        List fragments = new ArrayList<>();
        // A week with zero transactions gets the two zero-state cards. Any other count gets the
        // five data cards.
        if (sgPersonal.getTransactionCount() == 0) {
            fragments.add(ZeroStateFragment.TopSpendingCatZS.class);
            fragments.add(ZeroStateFragment.SpendingOverTimeZS.class);
        }else {
            fragments.add(PieChartSummaryFragment.class);
            fragments.add(TopMerchantsSummaryFragment.class);
            fragments.add(MinSpendingOverTimeFragment.Summary.class);
            fragments.add(MinTxnsFragment.Summary.class);
            fragments.add(MlbUpdatesFragment.class);
        }

        addFragments(fragments, R.id.fragment_parent);
    }


    /**
     * Spending filter for the full week that ends where the current week starts.
     */
    private FilterSpec buildWeeklySummaryFilterSpec() {

        FilterSpec filterSpec = new FilterSpec();
        filterSpec.setRange(0);
        Calendar calendar = Calendar.getInstance();
        int thisDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        if (thisDayOfWeek != firstDayOfWeek) {
            // Steps back to the first day of the week. Adding 7 keeps the operand non-negative,
            // because Java's % keeps the dividend's sign. For a Wednesday (4) with Sunday (1)
            // first, -((4-1+7)%7) = -3 lands on Sunday; for a Sunday (1) with Monday (2) first,
            // -((1-2+7)%7) = -6 lands on Monday.
            int diff = -((thisDayOfWeek - firstDayOfWeek + 7) % 7);
            calendar.add(Calendar.DAY_OF_MONTH, diff);
        }
        // The start of this week becomes the exclusive end and the day seven days earlier the
        // inclusive start, so the range covers exactly the previous full week.
        filterSpec.setEndOfDateRangeExclusive(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        filterSpec.setStartOfDateRangeInclusive(calendar.getTime());
        filterSpec = FilterSpec.createSpendingFilterSpec(filterSpec);

        return filterSpec;
    }
}
