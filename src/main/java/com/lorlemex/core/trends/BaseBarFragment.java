/*
 * Builds a bar-chart detail screen. onCreateView takes the JSON filter spec from saved state, or
 * else from the host activity's intent extras, creates the subclass's bar provider and records an
 * analytics event. drawFragment then hands that one provider to the chart, to the inspector views
 * and to whichever transaction list fragment is present, and registers each of them as a chart
 * selection listener. The filter spec is shared state: the time bar reports a new range through
 * onTimeRangeChanged, which edits the spec in place, passes it to the provider and calls
 * backgroundQueryAndUpdate. Subclasses supply the provider, the title and the analytics name.
 */
package com.lorlemex.core.trends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.mint.designsystem.charts.BarChart;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.CalendarButtonBar;
import com.lorlemex.core.comp.FilterSubtitlesLayout;
import com.lorlemex.core.comp.TimeRangeListener;
import com.lorlemex.core.txn.TransactionListPhoneFragment;
import com.lorlemex.core.txn.TxnListPhoneFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.Mixpanel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Base fragment containing logic for bar fragments
 * Subclasses must provide TxnBarProvider
 */
public abstract class BaseBarFragment extends MintBaseFragment implements TimeRangeListener {

    protected BarChart spendingChart;
    protected FilterSpec chartFilterSpec;
    /**
     * Created lazily by getBarProvider. Once drawFragment has run, the chart, the inspectors and
     * the transaction list all hold this same instance.
     */
    protected TxnBarProvider barProvider;
    protected CalendarButtonBar timeBar;
    /**
     * Decides both the layout in getLayoutId and which transaction list fragment class
     * drawFragment casts to, so the two always agree.
     */
    protected boolean supportsTransactionListUpdate;

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Must be set before inflation because getLayoutId reads it.
        supportsTransactionListUpdate = App.getDelegate().supports(100001);

        final View view = inflater.inflate(CoreDelegate.getInstance().convertResourceId(getLayoutId()), container, false);

        // Saved state is checked before the intent, so a recreated fragment keeps the spec as
        // onTimeRangeChanged last changed it. bar_index stays -1 when nothing was saved.
        String filterSpec = null;
        int barIndex = -1;
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("filter_spec"))
                filterSpec = savedInstanceState.getString("filter_spec");
            barIndex = savedInstanceState.getInt("bar_index", -1);
        }
        // The intent is used only when no spec was saved. If the extras exist but lack
        // filter_spec, filterSpec stays null here.
        if (filterSpec == null) {
            Bundle b = getActivity().getIntent().getExtras();

            if (b == null) {
                //Without extras there is nothing to show, so the host activity is finished.
                getActivity().finish();
                // Returns before the chart and provider are set up, so spendingChart and
                // barProvider stay null for this instance.
                return view;
            } else {
                filterSpec = b.getString("filter_spec");
            }
        }

        chartFilterSpec = GsonFactory.getInstance().fromJson(filterSpec, FilterSpec.class);

        if (chartFilterSpec == null) {
            //The filter spec was missing or could not be parsed, so fall back to a default one.
            createDefaultFilterSpec();
        }

        spendingChart = (BarChart) view.findViewById(R.id.bar_chart);
        spendingChart.setActive(true);
        // Passes on the restored selection, or -1. The chart receives its provider later, in
        // drawFragment.
        spendingChart.setPendingIndex(barIndex);
        // Runs after chartFilterSpec is final, because getBarProvider copies the spec into the
        // provider only when it first creates it.
        barProvider = getBarProvider();

        TextView titleBar = (TextView) view.findViewById(R.id.spending_title);
        if (titleBar != null) {
            titleBar.setText(getTitleId());
        }

        FilterSubtitlesLayout fsl = (FilterSubtitlesLayout) view.findViewById(R.id.filter_subtitles);
        if (fsl != null) {
            fsl.setFilterSpec(chartFilterSpec);
        }

        // The time bar exists only when the layout has a timeline view, which is why every later
        // use checks timeBar for null.
        if (view.findViewById(R.id.timeline) != null) {
            timeBar = new CalendarButtonBar(this, view);
        }

        // Analytics properties: where the screen was opened from and the subclass's name for it.
        final Map<String, Object> props = new HashMap<>();
        props.put("source", getSourceFromArgs());
        props.put("type", getMixpanelName());
        Mixpanel.createPropsAndTrack(props, "trend detail");
        return view;
    }

    protected int getLayoutId() {
        // The update-capable layout goes with TransactionListPhoneFragment, and the other layout
        // goes with TxnListPhoneFragment.
        return supportsTransactionListUpdate ? R.layout.mint_bar_fragment_txn_update : R.layout.mint_bar_fragment;
    }

    private void createDefaultFilterSpec() {
        FilterSpec spec = new FilterSpec();
        spec.setRange(4);
        chartFilterSpec = spec;
    }

    @Override
    public void onSaveInstanceState(final Bundle b) {
        super.onSaveInstanceState(b);
        // Saves the inspector's selected group so that the next onCreateView can restore it
        // through setPendingIndex.
        BarChartInspector inspector = (BarChartInspector) findViewById(R.id.inspector);
        int index = inspector.getGroupIndex();

        b.putString("filter_spec", GsonFactory.getInstance().toJson(chartFilterSpec));
        b.putInt("bar_index", index);
    }

    protected TxnBarProvider getBarProvider() {
        // Creates the provider once and gives it the current spec. Later spec changes reach it
        // through onTimeRangeChanged.
        if (barProvider == null) {
            barProvider = createBarProvider();
            barProvider.setChartFilterSpec(chartFilterSpec);
        }
        return barProvider;
    }

    /**
     * Creates the appropriate bar provider for this card
     *
     * @return appropriate bar provider for this card
     */
    protected abstract TxnBarProvider createBarProvider();

    /**
     * Gets this card's mixpanel name
     *
     * @return this card's mixpanel name
     */
    protected abstract String getMixpanelName();

    /**
     * Gets the title string resource id for this view
     *
     * @return the title string resource id for this view
     */
    protected abstract int getTitleId();

    protected void drawFragment() {
        // The range is read once, up front, to choose how the time bar is set further down.
        int range = chartFilterSpec.getRange();

        TxnBarProvider barProvider = getBarProvider();
        spendingChart.setBarProvider(barProvider);
        BarChartInspector inspector = (BarChartInspector) findViewById(R.id.inspector);
        // The inspector follows chart selections and sends its direction clicks back to the chart,
        // so each can drive the other.
        inspector.setBarProvider(barProvider);
        inspector.setOnDirectionClickListener(spendingChart);
        spendingChart.addSelectionListener(inspector);

        // Only some layouts have a second inspector for swiping. It is wired the same way as the
        // main one.
        BarChartInspector swipeInspector = ((BarChartInspector) findViewById(R.id.inspector_swipe));
        if (swipeInspector != null) {
            swipeInspector.setBarProvider(barProvider);
            swipeInspector.setOnDirectionClickListener(spendingChart);
            spendingChart.addSelectionListener(swipeInspector);
        }

        // Looks in this fragment's own fragment manager first and then in the child manager. The
        // class cast must match the layout chosen by getLayoutId.
        if (supportsTransactionListUpdate) {
            TransactionListPhoneFragment txnListWrapper = (TransactionListPhoneFragment) getFragmentManager().findFragmentById(R.id.txn_list);
            if (txnListWrapper == null) {
                txnListWrapper = (TransactionListPhoneFragment) getChildFragmentManager().findFragmentById(R.id.txn_list);
            }
            if (txnListWrapper != null) {
                txnListWrapper.setBarProvider(barProvider);
                spendingChart.addSelectionListener(txnListWrapper);
            }

        } else {
            TxnListPhoneFragment txnListWrapper = (TxnListPhoneFragment) getFragmentManager().findFragmentById(R.id.txn_list);
            if (txnListWrapper == null) {
                txnListWrapper = (TxnListPhoneFragment) getChildFragmentManager().findFragmentById(R.id.txn_list);
            }
            if (txnListWrapper != null) {
                txnListWrapper.setBarProvider(barProvider);
                spendingChart.addSelectionListener(txnListWrapper);
            }
        }

        int count = barProvider.getCount();
        // When the range is 7 and there are bars, the time bar spans the provider's actual bars
        // instead of the spec. For example, a first bar on day 3 and a last bar on day 10 give a
        // start of day 3 and an end of day 11.
        if (count > 0 && range == 7) {
            Calendar firstMonth = Calendar.getInstance();
            firstMonth.setTime(barProvider.getDate(0));
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.setTime(barProvider.getDate(count - 1));
            // Moves the end one day forward so that the end is exclusive and the last bar's day
            // stays inside the range.
            lastMonth.add(Calendar.DAY_OF_YEAR, 1);
            if (timeBar != null) {
                timeBar.setRange(firstMonth, lastMonth);
                timeBar.setFilterSpecRange(range);
            }
        } else if (timeBar != null) {
            // In every other case, including an empty provider, the time bar takes its range from
            // the filter spec.
            timeBar.setRangeFromFilterSpec(chartFilterSpec);
        }

        TextView dateView = (TextView) findViewById(R.id.date);
        if (dateView != null) {
            // Passes true to getDateString except on extra-large tablets.
            dateView.setText(chartFilterSpec.getDateString(!MintUtils.isXLTablet()));
        }

        // Rebuilds the bars from the newly wired provider and then requests a redraw.
        spendingChart.resetBars();
        spendingChart.invalidate();
    }

    @Override
    public FilterSpec getFilterSpec() {
        return chartFilterSpec;
    }

    @Override
    public void onTimeRangeChanged(Calendar start, Calendar end, int filterRange) {
        // Start is inclusive and end is exclusive. The shared spec is changed in place and then
        // handed to the provider again before the background query starts.
        chartFilterSpec.setStartOfDateRangeInclusive(start.getTime());
        chartFilterSpec.setEndOfDateRangeExclusive(end.getTime());
        chartFilterSpec.setRange(filterRange);
        barProvider.setChartFilterSpec(chartFilterSpec);

        backgroundQueryAndUpdate(true);
    }
}
