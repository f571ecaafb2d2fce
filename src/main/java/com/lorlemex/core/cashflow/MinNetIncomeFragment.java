/*
 * Shows a swipeable carousel of monthly cash-flow cards, one per month, covering the current month
 * and the twelve before it. Each card shows income, spending, their sum and two bars scaled
 * against each other. getData loads the trend data for the range built by createFilterSpec and
 * sets the zero-state flag. drawFragment then either sets up the first two cards or refreshes
 * every card through configure. ensureIndex adds cards as the user swipes, and currentIndex, set
 * by onSelectionChanged, picks the month that opens when a card is tapped.
 */
package com.lorlemex.core.cashflow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.ModularNullStateBaseCardFragment;
import com.lorlemex.core.comp.FilledBar;
import com.lorlemex.core.comp.MintCarousel;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Segment;
import com.lorlemex.survey.Survey;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as its own click listener for the root and each card, and as the carousel's selection
 * listener.
 */
public class MinNetIncomeFragment extends ModularNullStateBaseCardFragment
        implements View.OnClickListener, MintCarousel.OnSelectionChangedListener {

    /**
     * Argument key; when true, getData clears the zero-state flag whatever the account count is.
     */
    public static final String EXTRA_SKIP_ZERO_STATE = "skipZeroState";
    /**
     * Extra name to control whether on not this fragment is animated when it launches
     */
    public static final String EXTRA_ANIMATE = "animate";

    /**
     * Extra to control whether user is allowed to scroll back and forth between months
     */
    public static final String EXTRA_SWIPE = "swipe";
    /**
     * Holds one card per month; the child at position i shows the month i months before the
     * current one.
     */
    MintCarousel carousel;
    /**
     * Built lazily by createFilterSpec and shared by getData, configure and onClick, so all three
     * read the same date range.
     */
    FilterSpec filterSpec;
    SpendingGroup spendingGroup;
    /**
     * Selected card position, clamped to 0..12; the value -1 set in onCreateView marks that no
     * selection has been made yet.
     */
    int currentIndex;
    boolean animateOnLaunch = true;
    boolean swipeEnabled = true;
    boolean skipZeroState = false;

    /**
     * Kept from onCreateView so cards can be inflated later in drawFragment and ensureIndex.
     */
    LayoutInflater inflater;
    View root;
    /**
     * Formats only the full month name, in the default locale, for the subtitle and content
     * description.
     */
    SimpleDateFormat sdf;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        sdf = new SimpleDateFormat("MMMM", Locale.getDefault());

        root = inflater.inflate(getLayoutId(), container, /*attachToRoot*/false);
        carousel = root.findViewById(R.id.flipper);
        carousel.setOnSelectionChangedListener(this);
        // Reset on every view creation so the next drawFragment takes the first-draw branch.
        currentIndex = -1;
        // Called after the carousel is wired up but before the null-state resources are assigned.
        super.onCreateView();
        nullStateTitle = R.string.mint_modular_null_state_title_cash_flow;
        nullStateHeadline = R.string.mint_modular_null_state_headline_cash_flow;
        nullStateIcon = R.drawable.cashflow_null;

        root.setOnClickListener(this);

        // Each flag changes only if its key is present, so missing arguments keep the field
        // defaults (animate and swipe on, zero state not skipped).
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(EXTRA_ANIMATE)) {
                animateOnLaunch = args.getBoolean(EXTRA_ANIMATE);
            }

            if (args.containsKey(EXTRA_SWIPE)) {
                swipeEnabled = args.getBoolean(EXTRA_SWIPE);
            }

            if (args.containsKey(EXTRA_SKIP_ZERO_STATE)) {
                skipZeroState = args.getBoolean(EXTRA_SKIP_ZERO_STATE);
            }
        }

        return root;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected int getLayoutId() {
        return CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_net_income_fragment);
    }

    protected int getChildLayoutId() {
        return CoreDelegate.getInstance().convertResourceId(R.layout.mint_net_profit_month);
    }

    @Override
    protected void getData() {
        if (filterSpec == null) {
            createFilterSpec();
        }

        // Loads the trend data for the filter range; shouldDrawFragment stays false while this is
        // null.
        spendingGroup = TrendData.byIncome(filterSpec, 48);

        // The zero state applies only when there are no accounts other than cash.
        if (AccountDao.getInstance().getAccountCountExcludingCash() > 0) {
            cashFlowZeroState = false;
        } else {
            cashFlowZeroState = true;
        }
        if(skipZeroState) {
            cashFlowZeroState = false;
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        return spendingGroup != null;
    }

    protected void createFilterSpec() {
        filterSpec = CashFlowFragment.createFilterSpec();

        // The range ends exclusively at the 1st of next month and starts 13 months earlier,
        // covering the current month and the 12 before it. The day is set to 1 first so both
        // bounds fall on a month start.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, 1);
        filterSpec.setEndOfDateRangeExclusive(cal.getTime());

        cal.add(Calendar.MONTH, -13);
        filterSpec.setStartOfDateRangeInclusive(cal.getTime());
    }

    @Override
    protected void drawFragment() {
        // feature flag: show the null state card instead of the cash flow card
        if (App.getDelegate().supports(100001)) {
            originalLayout = findViewById(R.id.original_cash_flow_layout);
            if (super.drawNullFragment(originalLayout)) {
                // sets and shows the EmptyStateView
                return;
            }
        }
        // currentIndex is still -1 until onSelectionChanged runs, so a non-zero childCount means
        // this is the first draw.
        int childCount = currentIndex < 0 ? 1 : 0;
        if (childCount != 0) {
            // The layout's existing first card becomes month offset 1, the previous month.
            configure(carousel.getChildAt(0), 1,/*addIds*/ true);

            // add the current month in front so there is a card to animate to
            final View v0 = inflater.inflate(getChildLayoutId(), null);
            configure(v0, 0, /*addIds*/true);
            carousel.addView(v0, 0);

            if (animateOnLaunch) {
                // Starts on the previous month's card and moves to the current one after
                // getAnimationDelay().
                carousel.animateCards(1, 0, getAnimationDelay());
            } else {
                carousel.setSelectedCard(0);
            }
        } else {
            // Refresh the existing cards with the updated data
            int originalChildCount = carousel.getChildCount();
            // Walks the cards from last to first, passing each card's position as its month
            // offset; addIds is false because the click listeners were set when each card was
            // added.
            while (--originalChildCount >= 0) {
                final View child = carousel.getChildAt(originalChildCount);

                configure(child, originalChildCount,/*addIds*/false);
            }

            // Makes sure the selected card exists, and at least one card, in case the carousel has
            // fewer children than the stored index needs.
            currentIndex = ensureIndex(currentIndex);
        }
        if(!this.swipeEnabled) {
            disableSwipe();
        }
    }

    protected void setTextColor(TextView targetTextView, double amount) {
        int textColor;
        // Amounts above -0.0005 count as non-negative, so zero and rounding noise just below zero
        // get the good color and only real losses turn black.
        if (amount > -0.0005) {
            textColor = MintConstants.COLOR_GOOD;
        } else {
            textColor = Color.BLACK;
        }

        targetTextView.setTextColor(textColor);
    }

    /**
     * Clamps the index to 0..12, matching the 13 months in the filter range, then adds cards until
     * one exists at that position. Each new card is configured for its own position before it is
     * added, and the carousel is reinitialized after each add. For example, index 5 with 2 cards
     * adds cards at positions 2, 3, 4 and 5.
     */
    protected int ensureIndex(int index) {
        index = Math.max(0, Math.min(12, index));
        int length = carousel.getChildCount();

        while (length <= index) {
            final View view = inflater.inflate(getChildLayoutId(), null);
            configure(view, length,/*addIds*/true);
            carousel.addView(view, length);
            carousel.reinitialize();

            length += 1;
        }

        return index;
    }

    protected void configure(final View parent, int index, boolean addIds) {
        // Cards stay as inflated until data is loaded.
        if (spendingGroup == null) {
            return;
        }

        if (addIds) {
            parent.setOnClickListener(this);
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(filterSpec.getEndOfDateRangeExclusive());
        // The range end is the 1st of next month, so index 0 steps back one month to the current
        // month and index 1 to the previous one.
        cal.add(Calendar.MONTH, -1 - index);

        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        App.Delegate delegate = App.getDelegate();

        // Both use the month start and its real length, so 28, 30 or 31 days are covered.
        double earned = spendingGroup.getIncome(cal, daysInMonth);
        double spent = spendingGroup.getExpense(cal, daysInMonth);
        double fillBarMaxValue = Math.max(0, earned);
        // Spending is negated for the bar, so a spent value of -1200 gives a bar value of 1200,
        // while a positive spent value gives 0.
        double fillBarMinValue = Math.max(0, -spent);
        double spentSafe = fillBarMinValue;
        // Both bars are scaled to the larger of the two amounts. With earned 3000 and spent -1200,
        // the income bar fills 1.0 and the spending bar 0.4.
        double fillBarScale = Math.max(fillBarMaxValue, spentSafe);

        long displayEarned = delegate.round(earned);
        long displaySpent = delegate.round(spent);

        final TextView title = parent.findViewById(R.id.title);
        final TextView month = parent.findViewById(R.id.month);
        final TextView profit = parent.findViewById(R.id.amount);
        final TextView earnedText = parent.findViewById(R.id.income_label);
        final TextView spentText = parent.findViewById(R.id.expense_label);
        final TextView earnedAmount = parent.findViewById(R.id.income_amount);
        final TextView spentAmount = parent.findViewById(R.id.expense_amount);

        final FilledBar earnedBar = parent.findViewById(R.id.income_bar);
        final FilledBar spentBar = parent.findViewById(R.id.expense_bar);

        title.setText(getTitleStringId());

        String monthFormatSource = getString(getSubtitleStringId());
        String monthName = sdf.format(cal.getTime());
        month.setText(MessageFormat.format(monthFormatSource, monthName));
        // The net figure sums the already rounded parts, so the shown profit always equals the
        // shown income plus the shown spending.
        long displayValue = displayEarned + displaySpent;
        profit.setText(MintFormatUtils.formatCurrencyNoCents(displayValue));
        earnedText.setText(getIncomeTitleId());
        spentText.setText(getExpenseTitleId());

        earnedAmount.setText(MintFormatUtils.formatCurrencyNoCents(displayEarned));
        spentAmount.setText(MintFormatUtils.formatCurrencyNoCents(displaySpent));

        // Colors by the unrounded sum, not by the rounded displayValue.
        setTextColor(profit, earned + spent);

        // A zero scale, meaning no income and no spending, leaves both bars empty instead of
        // dividing by zero.
        earnedBar.setFillPercent(fillBarScale > 0 ? (float) (fillBarMaxValue / fillBarScale) : 0f);
        spentBar.setFillPercent(fillBarScale > 0 ? (float) (fillBarMinValue / fillBarScale) : 0f);

        // Animation is turned off before reset, so a redraw shows the new fill without playing the
        // bar animation.
        earnedBar.setAnimate(false);
        spentBar.setAnimate(false);
        earnedBar.reset();
        spentBar.reset();

        // A negative net is announced with an extra spoken word, since the formatted amount alone
        // may not read as negative.
        String contentDescriptionExtra = displayValue < 0 ? getString(R.string.access_negative) : "";
        String contentDescription = getString(R.string.mint_nav_cashflow) + ", " +
                sdf.format(cal.getTime()) + ", " +
                contentDescriptionExtra + " " +
                MintFormatUtils.formatCurrencyNoCents(displayValue) + ". " +
                getString(getIncomeTitleId()) + ": " +
                MintFormatUtils.formatCurrencyNoCents(displayEarned) + ", " +
                getString(getExpenseTitleId()) + ": " +
                MintFormatUtils.formatCurrencyNoCents(displaySpent);
        parent.setContentDescription(contentDescription);
        parent.requestLayout();
    }

    protected int getTitleStringId() {
        return R.string.mint_cashflow_title_label;
    }

    protected int getSubtitleStringId() {
        return R.string.mint_month_cash_flow;
    }


    protected int getIncomeTitleId() {
        return R.string.mint_overview_earned;
    }

    protected int getExpenseTitleId() {
        return R.string.mint_overview_spent;
    }

    @Override
    protected String getNullStateIconContentDescription() {
        return getString(R.string.mint_nav_cashflow);
    }

    @Override
    public void onClick(View source) {
        // A tap on the null-state card is handled by the base class and only logs a search page
        // event; it never reaches the drill-down.
        if (super.onNullCardClicked()) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", "overview");
            return;
        }
        onClick(source.getId());
    }

    void onClick(int id) {
        // Only taps on a card with this id drill down; all other ids do nothing.
        if (id == R.id.net_profit_month) {
            // Pass on the current filter spec, but change the date range

            final FilterSpec newSpec = new FilterSpec(filterSpec);

            final Calendar calendar = Calendar.getInstance();

            // The month is stepped back by the selected offset before the day is set to 1, so the
            // range is that whole month. For example, on May 20 with currentIndex 2 the range runs
            // from March 1 up to April 1.
            calendar.add(Calendar.MONTH, -currentIndex);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            newSpec.setStartOfDateRangeInclusive(calendar.getTime());

            calendar.add(Calendar.MONTH, 1);
            newSpec.setEndOfDateRangeExclusive(calendar.getTime());

            Segment.Companion.getInstance().sendPageEvent(getActivity(), "category", "overview");

            final Intent drillDown = new Intent();
            drillDown.putExtra("filter_spec",
                    GsonFactory.getInstance().toJson(newSpec));

            // The target activity class is resolved at run time from the application mode for the
            // cash-flow feature.
            drillDown.setClassName(getActivity(),
                    ApplicationMode.Companion.getInstance(getActivity()).getByFeature("Cashflow"));
            drillDown.putExtra("parent", "overview");
            drillDown.putExtra("screen", "category");

            // Analytics are sent before the activity starts, and the survey is offered after it
            // starts.
            mixPanelTracking();

            startActivity(drillDown);
            Survey.Companion.getInstance().show(getActivity());
        }
    }

    private void mixPanelTracking() {
        final JSONObject eventData = new JSONObject();
        try {
            eventData.put("source", "overview");
        } catch (JSONException e) {
            Log.e("Mixpanel", "Error making JSON object for cash flow");
        }
        Mixpanel.track("cash flow", eventData);
    }

    @Override
    public void onSelectionChanged(int selectedPosition) {
        // Keeps up to two cards ready beyond the selected one, clamped at index 12, so the next
        // swipe has a card to show.
        ensureIndex(selectedPosition + 2);
        currentIndex = Math.max(0, Math.min(12, selectedPosition));
    }

    @Override
    public FilterSpec getFilterSpec() {
        // Lazily built here too, so callers get the range even before getData has run.
        if (filterSpec == null) {
            createFilterSpec();
        }
        return filterSpec;
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
    }

    public void disableSwipe() {
        // Does nothing if called before onCreateView has created the carousel.
        if (carousel != null) {
            carousel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming every touch event keeps the carousel from ever seeing a swipe.
                    return true;
                }
            });
        }
    }

    /**
     * Delay passed to animateCards on the first draw; subclasses can override it.
     */
    protected long getAnimationDelay() {
        return 2450;
    }

    @Override
    protected String getMixpanelCardName() {
        return "cashflow";
    }

    @Override
    public String getSegmentTrackingName() {
        return "overview";
    }


    @Override
    public String getTrackingName() {
        return "overview/cashflow module";
    }

}
