/*
 * Shows the spending-by-category pie card: it draws a pie chart and legend from one FilterSpec,
 * and a tap opens either spending detail or a category's transaction list. onCreateView takes the
 * spec from the "filterSpecArgs" JSON argument, or builds it from filterSpecRange, and wires the
 * views. getData loads the category totals into categoryInfo, and drawFragment then builds
 * pieProvider from them. switchView, onClick and the Mixpanel props all read that shared
 * pieProvider. So until drawFragment has run, the card counts as empty and category taps are
 * ignored.
 */
package com.lorlemex.core.trends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.ModularNullStateBaseCardFragment;
import com.lorlemex.core.comp.LegendView;
import com.lorlemex.core.comp.PieChart;
import com.lorlemex.core.overview.PhoneOverviewActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Segment;
import com.lorlemex.survey.Survey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Composite Trends Fragment as a Card
 */
public class MinSpendingPieFragment extends ModularNullStateBaseCardFragment implements View.OnClickListener {

    /**
     * Range handed to FilterSpec.createSpendingFilterSpec; -1 unless setFilterSpecRange ran first.
     * The spec is built only while filterSpec is null, so the range must be set before
     * onCreateView (or before getData, if onCreateView left the spec null) to have any effect.
     */
    protected int filterSpecRange = -1;
    /**
     * Set only by switchView: true when the provider is empty and no last-update date exists yet.
     */
    protected boolean isLoading;

    protected PieChart chart;
    protected LegendView legend;
    /**
     * Built fresh on each drawFragment; null before the first draw, which onClick and the props
     * method treat the same as an empty chart.
     */
    protected TxnPieProvider pieProvider;
    protected FilterSpec filterSpec;
    /**
     * Category totals that getData loads for filterSpec and that drawFragment wraps in a
     * CategoryPieProvider.
     */
    protected TrendData categoryInfo;

    /**
     * Inner card view, if the layout has one; otherwise rootView is used for lookups and clicks.
     */
    protected View spendingCardView;
    protected View rootView;

    protected LinearLayout viewAllLayout;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final int layoutId = getLayoutResource();

        rootView = inflater.inflate(layoutId, container, false);

        // May be null, because a subclass layout from getLayoutResource need not contain
        // spending_root.
        spendingCardView = rootView.findViewById(R.id.spending_root);
        boolean shouldAnimate = false;

        final Bundle args = getArguments();
        if (args != null) {

            // The spec arrives as a JSON string and is parsed with the shared Gson instance; an
            // empty string leaves filterSpec null so it gets built below.
            if (args.containsKey("filterSpecArgs")) {

                final String filterSpecString = args.getString("filterSpecArgs");

                if (!TextUtils.isEmpty(filterSpecString)) {
                    filterSpec = GsonFactory.getInstance().fromJson(filterSpecString, FilterSpec.class);
                }
            }
            // Absent key means no slide-in animation.
            shouldAnimate = args.getBoolean("animateTrend", false);
        }

        // Runs after argument parsing and only when no "filterSpecArgs" spec was parsed, so a
        // passed spec is kept; otherwise the spec is built here from filterSpecRange.
        if (filterSpec == null) {
            buildFilterSpec();
        }

        // Click, tag and chart lookups go on the inner card when present, so a tap on the card
        // body reaches onClick.
        View root = null;
        if (spendingCardView != null) {
            root = spendingCardView;
        } else {
            root = rootView;
        }

        if (root != null) {
            chart = (PieChart) root.findViewById(R.id.ringchart);
            chart.setClipEnabled(false);
            // The tag is this fragment, not an Integer, so a tap here falls through in onClick to
            // the whole-chart path rather than the category-row path.
            root.setTag(this);
            root.setOnClickListener(this);
            // Legend rows report taps through this same onClick; the default allowLegendClicks
            // returns false, so only subclasses that override it enable category-row navigation.
            if (allowLegendClicks()) {
                final LegendView lv = (LegendView) root.findViewById(R.id.mint_legend);
                if (lv != null) {
                    lv.setLegendListener(this);
                }
            }
            if (shouldAnimate) {
                // Moves from one parent height below (Y fraction 1) to the resting place (0) over
                // 1000 ms, so the card slides up into view.
                final TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
                anim.setDuration(1000);
                root.startAnimation(anim);
            }
        }

        // The null-state resources are set after the base call, so they are in place before any
        // later null-state drawing uses them.
        super.onCreateView();
        nullStateTitle = R.string.mint_modular_null_state_title_spending;
        nullStateHeadline = R.string.mint_modular_null_state_headline_spending;
        nullStateIcon = R.drawable.trends_null;

        return rootView;
    }

    @Override
    protected String getNullStateIconContentDescription() {
        return getString(R.string.mint_trends);
    }

    @Override
    public void onResume() {

        super.onResume();

        View root = null;
        if (spendingCardView != null) {
            root = spendingCardView;
        } else {
            root = rootView;
        }

        if (root != null) {
            viewAllLayout = (LinearLayout) root.findViewById(R.id.view_all_trends);
            if (viewAllLayout != null) {
                // "View all" shows only inside the phone overview screen; elsewhere the row is
                // removed from layout with GONE.
                if (getActivity() instanceof PhoneOverviewActivity) {
                    viewAllLayout.setVisibility(View.VISIBLE);
                    TextView viewAllText = (TextView) root.findViewById(R.id.view_all);
                    viewAllText.setOnClickListener(this);
                } else {
                    viewAllLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses between the chart and a text message. The flag handed to showHideZeroState is true
     * only when pieProvider has at least one entry. When it is empty, the message reads "loading"
     * if no last-update date is stored (null or epoch 0) and "no transactions" otherwise.
     */
    protected void switchView() {

        final View parent = findViewById(R.id.mint_has_data);
        final TextView zeroStateTV = (TextView) findViewById(R.id.zero_state);

        boolean showNoData = false;
        if (pieProvider == null || pieProvider.getCount() == 0) {
            final Date txnDate = MintSharedPreferences.getLastUpdateDate();
            isLoading = (txnDate == null || txnDate.getTime() == 0);
            zeroStateTV.setText(isLoading ? R.string.mint_generic_loading_msg : R.string.mint_no_transactions);
        } else {
            isLoading = false;
            showNoData = true;
        }
        MintUtils.showHideZeroState(parent, zeroStateTV, showNoData);
    }

    protected int getLayoutResource() {
        return R.layout.mint_min_spending_pie_fragment;
    }

    /**
     * Allows the date range used for displaying data to be overridden
     */
    public void setFilterSpecRange(final int range) {
        filterSpecRange = range;
    }

    protected boolean allowLegendClicks() {
        return false;
    }

    /**
     * Overridable; subclasses can build a different spec from the same filterSpecRange.
     */
    protected void buildFilterSpec() {

        filterSpec = FilterSpec.createSpendingFilterSpec(filterSpecRange);
    }

    @Override
    protected void getData() {
        // Covers a spec that was never built, for example when the argument JSON parsed to null.
        if (filterSpec == null) {
            buildFilterSpec();
        }
        categoryInfo = TrendData.byGroup(filterSpec, 0);
    }

    @Override
    protected void drawFragment() {

        // The null-state check runs only when the view-all row was found in onResume and feature
        // 100001 is supported; if it reports the null state, no chart is built and pieProvider
        // keeps its previous value.
        if (viewAllLayout != null && App.getDelegate().supports(100001)) {
            originalLayout = findViewById(R.id.original_spending_layout);

            final boolean isNullState = super.drawNullFragment(originalLayout);
            if (isNullState) {
                return;
            }
        }

        // Replaced on every draw so that the chart, legend and totals all read the same newly
        // loaded data.
        pieProvider = new CategoryPieProvider(categoryInfo, 0L);
        pieProvider.setChartFilterSpec(filterSpec);

        TextView tv = (TextView) findViewById(R.id.cash_vs_spending_amount);
        if (tv != null) {
            tv.setText(MintFormatUtils.formatCurrencyNoCents(pieProvider.getVisibleTotal()));
        }

        tv = (TextView) findViewById(R.id.cash_vs_spending_date);
        if (tv != null) {
            tv.setText(filterSpec.getDateString(false));
        }

        chart.setProvider(pieProvider);
        // Preselects the first sector after the provider swap, then forces a redraw.
        chart.selectSector(0);
        chart.invalidate();

        // Kept in a field because getMixpanelCardCreatedProps caps the category count at this
        // legend's getMaxRows.
        legend = (LegendView) findViewById(R.id.mint_legend);
        if (legend != null) {
            legend.setPieProvider(pieProvider);
        }

        final TextView monthText = (TextView) findViewById(R.id.month);
        if (monthText != null) {
            monthText.setText(MintFormatUtils.formatDateFullMonth(filterSpec.getStartOfDateRangeInclusive()));
        }

        // Runs last because it reads the pieProvider that was just assigned.
        switchView();
    }

    @Override
    public void onClick(final View v) {

        // While the card is in its null state the base class handles the tap; only a page event is
        // sent here.
        final boolean isNullState = super.onNullCardClicked();

        if (isNullState) {

            Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", "overview");

            return;
        }

        Intent parentIntent = null;
        final Activity activity = getActivity();

        // Only the "view all" text gets this id; every other click source (card root, legend rows)
        // goes through the else branch.
        if (v.getId() == R.id.view_all) {
            Segment.Companion.getInstance().sendPageEvent(activity, "trends", "overview");
            parentIntent = new Intent();
            parentIntent.setClassName(activity, MintConstants.ACTIVITY_PHONE_TRENDS);
            parentIntent.putExtra("parent", "overview");
            parentIntent.putExtra("screen", "trends");
            startActivity(parentIntent);
            Survey.Companion.getInstance().show(getActivity());
        } else {
            // Before the first draw, or with no data, taps on the chart do nothing.
            if (pieProvider == null || pieProvider.getCount() == 0) {
                return;
            }
            final Gson gson = GsonFactory.getInstance();
            parentIntent = new Intent();
            parentIntent.putExtra("source", getMixpanelCardName());
            if (allowLegendClicks()) {
                final Object tag = v.getTag();
                // Legend rows carry their sector index as an Integer tag. For example, a tap on
                // row 2 opens the transaction list filtered by pieProvider.buildFilterSpec(2), and
                // the early return skips the spending-screen launch.
                if (tag instanceof Integer) {

                    final int position = (Integer) tag;
                    final FilterSpec transactionsFilterSpec = pieProvider.buildFilterSpec(position);
                    // Category title is used for Mixpanel tracking
                    final String category = pieProvider.getTitle(position);
                    if (!TextUtils.isEmpty(category)) {
                        final Map<String, Object> mixpanelTapProps = getMixpanelTapProps();
                        if (mixpanelTapProps != null) {
                            mixpanelTapProps.put("category", category);
                            mixpanelTapProps.put("tap_target", "category row");
                            Mixpanel.createPropsAndTrack(mixpanelTapProps, "cardClicked");
                        }
                    } else {
                        Log.e("com.lorlemex.core", "category id does not exist in DB for " + getClass().getName());
                    }

                    parentIntent.putExtra("caller_screen", MinSpendingPieFragment.class.getName());
                    parentIntent.setClassName(activity, MintConstants.getTransactionListActivity());
                    parentIntent.putExtra("filter_spec", gson.toJson(transactionsFilterSpec));
                    trackCardTapped("transactions");
                    activity.startActivity(parentIntent);
                    return;
                }
            }
            // Reached for a root-card tap or when legend clicks are off. "source" from the card
            // name is overwritten on the next line by getSourceFromArgs.
            trackCardTapped("pie-chart");
            parentIntent.putExtra("source", getSourceFromArgs());
            parentIntent.setClassName(activity, ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Spending"));
            parentIntent.putExtra("filter_spec", gson.toJson(filterSpec));
            // The parent extra is "trends" only when the card sits inside the trends screen, which
            // passes "trend view" as its source; everywhere else a rate-app impression is counted
            // and the parent is "overview".
            if (TextUtils.equals(getSourceFromArgs(), "trend view")){
                parentIntent.putExtra("parent", "trends");
            } else {
                RateMyAppManager.Companion.getInstance().updateImpression("trends");
                parentIntent.putExtra("parent", "overview");
            }
            parentIntent.putExtra("screen", "trends");
            activity.startActivity(parentIntent);
            Survey.Companion.getInstance().show(getActivity());
        }
    }

    @Override
    public FilterSpec getFilterSpec() {
        return filterSpec;
    }

    public String getTitle() {

        TextView titleText = null;

        if (spendingCardView != null) {
            titleText = (TextView) spendingCardView.findViewById(R.id.title);
        } else {
            titleText = (TextView) rootView.findViewById(R.id.title);
        }

        // Returns an empty string when the layout has no title view; rootView must already be
        // inflated.
        return String.valueOf(titleText != null ? titleText.getText() : "");
    }

    @Override
    protected String getMixpanelCardName() {
        return "spending by category";
    }

    @Override
    protected boolean shouldDrawFragment() {
        return true;
    }

    @SuppressWarnings({"unchecked", "null"})
    @Override
    public Map<String, Object> getMixpanelCardCreatedProps() {
        final Map<String, Object> props = super.getMixpanelCardCreatedProps();
        // Returning null here means no card-created props at all when the provider is missing or
        // has no entries.
        if (props == null || pieProvider == null || pieProvider.getCount() == 0) {
            return null;
        }

        int size = pieProvider.getCount();
        // the legend may show fewer rows than the provider has
        if (legend != null) {
            // Example: a provider with 8 categories and a legend with 5 rows reports 5, and only
            // those 5 titles go into "categories".
            size = Math.min(size, legend.getMaxRows());
        }

        if (size > 0) {
            // only add the names of the specific categories which will be visible on this tile
            final ArrayList<String> list = new ArrayList<String>(size);
            String title;
            for (int i = 0; i < size; ++i) {
                title = pieProvider.getTitle(i);
                list.add(title);
                // The match ignores case, and the flag is added only if a visible title is
                // "Uncategorized".
                if ("Uncategorized".equalsIgnoreCase(title)) {
                    props.put("has uncategorized", "true");
                }
            }
            props.put("categories", list);
        }
        props.put("number of categories", String.valueOf(size));

        return props;
    }
}
