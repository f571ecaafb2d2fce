/*
 * Shows a spending pie chart for the filter passed in by the launching activity, and links the
 * chart to its inspector panels and a transaction list. onCreateView inflates one of two layouts,
 * restores or reads the FilterSpec from JSON, and logs a "trend detail" Mixpanel event. getData
 * loads TrendData by group for that spec. drawFragment then turns the data into a
 * CategoryPieProvider that the chart, inspectors and list all share. The selected sector, trend
 * index and filter spec go into saved state and come back in onCreateView. A time range change
 * edits the same FilterSpec object in place and asks for a background requery.
 */
package com.lorlemex.core.trends;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.CalendarButtonBar;
import com.lorlemex.core.comp.FilterSubtitlesLayout;
import com.lorlemex.core.comp.PieChart;
import com.lorlemex.core.comp.TimeRangeListener;
import com.lorlemex.core.txn.TransactionListPhoneFragment;
import com.lorlemex.core.txn.TxnListPhoneFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.nordeLio.infra.DataConstants;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SpendingPieFragment extends MintBaseFragment implements TimeRangeListener, DataConstants.Rounding {

    /**
     * Group totals from TrendData.byGroup; stays null until getData runs with a non-null
     * filterSpec, and drawFragment returns early while it is null.
     */
    TrendData categoryInfo;
    protected PieChart chart;
    protected TxnPieProvider pieProvider;
    FilterSpec filterSpec;
    /**
     * Chooses the grouping; only 0 (categories) builds a provider in drawFragment, while setTitle
     * also has titles for 1 and 2.
     */
    int trendIndex = 0;
    /**
     * Sector to select on redraw; drawFragment clamps it to the provider's range.
     */
    int selectedIndex = 0;
    /**
     * Read from the intent every time, default true; when false, the pie is built around the first
     * included category of the filter.
     */
    boolean l1Query = true;
    boolean hasData = false;
    private boolean supportsTransactionListUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same capability check picks both the layout and which transaction list fragment
        // class drawFragment casts to, so the two must agree.
        supportsTransactionListUpdate = App.getDelegate().supports(100001);
        FragmentActivity activity = getActivity();
        View root = inflater.inflate(supportsTransactionListUpdate ? CoreDelegate.getInstance().convertResourceId(R.layout.mint_spending_pie_fragment_txn_update) : CoreDelegate.getInstance().convertResourceId(R.layout.mint_spending_pie_fragment), container, false);
        String filterSpecJson = null;
        Intent intent = activity.getIntent();
        // Saved state wins over the intent only when it holds "filter_spec"; the three keys match
        // those written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("filter_spec")) {
            filterSpecJson = savedInstanceState.getString("filter_spec");
            trendIndex = savedInstanceState.getInt("trend_index");
            selectedIndex = savedInstanceState.getInt("_sel_index");
        } else {
            filterSpecJson = intent.getStringExtra("filter_spec");
        }
        filterSpec = GsonFactory.getInstance().fromJson(filterSpecJson, FilterSpec.class);
        chart = (PieChart) root.findViewById(R.id.ringchart);
        chart.setClipEnabled(false);
        // Unlike the filter spec, this flag is never saved and always comes from the intent.
        l1Query = intent.getBooleanExtra("l1_query",true);
        FilterSubtitlesLayout filterSubtitles = (FilterSubtitlesLayout) root.findViewById(R.id.filter_subtitles);
        if (filterSubtitles != null) {
            filterSubtitles.setFilterSpec(filterSpec);
        }
        Map<String, Object> propInfo = new HashMap<String, Object>();
        propInfo.put("source", getSourceFromArgs());
        propInfo.put("type", "spending");
        Mixpanel.createPropsAndTrack(propInfo, "trend detail");
        return root;
    }

    /**
     * Sets hasData from three cases: no provider yet shows the loading text, a provider with zero
     * sectors shows the no-transactions text, and otherwise there is data;
     * MintUtils.showHideZeroState then gets both views and the flag.
     */
    private void switchView() {
        View inspector = findViewById(R.id.inspector_container);
        TextView zeroStateView = (TextView) findViewById(R.id.zero_state);
        if(pieProvider == null) {
            hasData = false;
            zeroStateView.setText(R.string.mint_generic_loading_msg);
        } else if(pieProvider.getCount() == 0) {
            hasData = false;
            zeroStateView.setText(R.string.mint_no_transactions);
        } else {
            hasData = true;
        }
        MintUtils.showHideZeroState(inspector, zeroStateView, hasData);
    }

    @Override
    protected void getData() {
        if(filterSpec == null) {
            return;
        }
        // Group index 0 is passed through unchanged to TrendData.byGroup.
        categoryInfo = TrendData.byGroup(filterSpec, 0);
    }

    @Override
    protected void drawFragment() {
        if(trendIndex == 0) { // Categories
            if(categoryInfo == null) {
                return;
            }
            // With an L1 query catID stays 0; otherwise it takes the first included category, for
            // example {42, 7} gives 42, and a null or empty array leaves 0.
            long catID = 0;
            if(!l1Query) {
                long[] ids = filterSpec.getCategoriesIncluded();
                if (ids != null && ids.length > 0){
                    catID = ids[0];
                }
            }
            pieProvider = new CategoryPieProvider(categoryInfo, catID);
        }

        pieProvider.setChartFilterSpec(filterSpec);

        if (pieProvider != null) {
            chart.setProvider(pieProvider);
            PieChartInspector inspector = (PieChartInspector) findViewById(R.id.inspector);
            chart.addSelectionListener(inspector);
            inspector.setPieProvider(pieProvider);
            inspector.setOnDirectionClickListener(chart);
            inspector.setL1Query(l1Query);
            PieChartInspector inspectorSwipe = (PieChartInspector) findViewById(R.id.inspector_swipe);
            if(inspectorSwipe != null) {
                chart.addSelectionListener(inspectorSwipe);
                inspectorSwipe.setPieProvider(pieProvider);
            }
            if(supportsTransactionListUpdate) {
                // The list fragment is looked up in the fragment manager first and then among
                // child fragments, so the list can be hosted either way.
                TransactionListPhoneFragment txnList = (TransactionListPhoneFragment) getFragmentManager().findFragmentById(R.id.txn_list);
                if (txnList == null) {
                    txnList = (TransactionListPhoneFragment) getChildFragmentManager().findFragmentById(R.id.txn_list);
                }
                if (txnList != null) {
                    chart.addSelectionListener(txnList);
                    txnList.setPieProvider(pieProvider);
                }
            } else {
                TxnListPhoneFragment txnList = (TxnListPhoneFragment) getFragmentManager().findFragmentById(R.id.txn_list);
                if (txnList == null) {
                    txnList = (TxnListPhoneFragment) getChildFragmentManager().findFragmentById(R.id.txn_list);
                }
                if (txnList != null) {
                    chart.addSelectionListener(txnList);
                    txnList.setPieProvider(pieProvider);
                }
            }

            // An out-of-range saved index falls back to the last sector: 4 sectors and a saved
            // index of 7 select 3, and with 0 sectors the index becomes -1.
            if(selectedIndex < 0 || selectedIndex >= pieProvider.getCount()) {
                selectedIndex = pieProvider.getCount() - 1;
            }
            chart.selectSector(selectedIndex);
            if (findViewById(R.id.timeline) != null) {
                // The calendar bar is built only when the layout has a timeline view; it is given
                // this fragment, which implements TimeRangeListener.
                CalendarButtonBar calendarButtons = new CalendarButtonBar(this);
                calendarButtons.setRangeFromFilterSpec(filterSpec);
            }
            String dateStr = filterSpec.getDateString(false);
            TextView dateTxt = (TextView) findViewById(R.id.spending_date);
            if (dateTxt != null) {
                dateTxt.setText(dateStr);
            }
            TextView spendingTxt = (TextView) findViewById(R.id.spending_amount);
            if (spendingTxt != null) {
                // Shows the provider's visible total, which is the TrendData total when that is
                // non-zero and otherwise the sum of positive expenses.
                spendingTxt.setText(MintFormatUtils.formatCurrencyNoCents(pieProvider.getVisibleTotal()));
            }
            TextView monthTxt = (TextView) findViewById(R.id.month);
            if (monthTxt != null) {
                monthTxt.setText(MintFormatUtils.formatDateFullMonth(filterSpec.getStartOfDateRangeInclusive()));
            }
              setTitle();
              FilterSubtitlesLayout filterSubtitles = (FilterSubtitlesLayout) findViewById(R.id.filter_subtitles);
              if (filterSubtitles != null) {
                  filterSubtitles.setVisibility((trendIndex == 0) ? View.VISIBLE : View.INVISIBLE);
              }
        }
        // Runs even when no provider exists, so the loading or no-transactions text is shown; the
        // chart is redrawn only when there is data.
        switchView();
        if(hasData) {
            chart.invalidate();
        }
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // After the base refresh, the zero-state text becomes the spending zero message; a later
        // switchView call replaces it again with loading or no-transactions text.
        TextView zeroStateView = (TextView) findViewById(R.id.zero_state);
        if(zeroStateView != null) {
            zeroStateView.setText(R.string.mint_spending_zero_text);
        }
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The chart restores its own state from the bundle; chart was assigned in
            // onCreateView, which runs before this.
            chart.onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is read back from the chart so that the sector the user picked survives
        // recreation, not only the one set at the last draw.
        selectedIndex = chart.getSelectedSectorIndex();
        outState.putInt("_sel_index", selectedIndex);
        outState.putInt("trend_index", trendIndex);
        // The spec is saved as JSON through the same Gson instance that onCreateView uses to parse
        // it.
        outState.putString("filter_spec", GsonFactory.getInstance().toJson(filterSpec));
    }

    private void setTitle()
    {
        int id = 0;
        switch(trendIndex)
        {
              case 0:
                  // For categories, the personal-spending title is used when the filter's category
                  // family is PERSONAL, and the general chart title otherwise.
                  id = (filterSpec.getCategoryFamily() == CategoryDto.CategoryFamily.PERSONAL) ? R.string.mint_personal_spending : R.string.mint_spending_chart_title;
                  break;
              case 1:
                 id = R.string.mint_spending_by_merchant;
                 break;
              case 2:
                  id = R.string.mint_spending_by_tag;
                  break;
        }

        TextView labelView = (TextView) findViewById(R.id.spending_title);
        if(labelView != null) {
            labelView.setText(id);
        }
    }

    @Override
    public FilterSpec getFilterSpec() {
        return filterSpec;
    }

    public void onTimeRangeChanged(Calendar startDate, Calendar endDate, int rangeSelection) {
        // The spec is changed in place; drawFragment gave the provider this same object as its
        // chart filter spec, so the provider sees the new range as well.
        filterSpec.setStartOfDateRangeInclusive(startDate.getTime());
        filterSpec.setEndOfDateRangeExclusive(endDate.getTime());
        filterSpec.setRange(rangeSelection);
        backgroundQueryAndUpdate(true);
    }
}
