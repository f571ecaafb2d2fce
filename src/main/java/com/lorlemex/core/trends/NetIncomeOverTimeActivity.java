package com.lorlemex.core.trends;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

/**
 * Hosts the net-income over-time screen. It starts a performance timer chosen by the "source"
 * extra, uses that same extra as the title, and switches menus, colors and toolbar icon by theme.
 * Back navigation sends an analytics page event. The timers started here are ended by
 * NetIncomeOverTimeFragment.onResume, which uses the same source values and event names.
 */
public class NetIncomeOverTimeActivity extends MintBaseActivity {

    /**
     * Subclass with no changes, so that it can be registered as a separate activity class.
     */
    public static class XLarge extends NetIncomeOverTimeActivity {}

    /**
     * Lowercase on purpose: startPerformanceTracking lowercases the "source" extra before
     * comparing, so "Cash Flow" also matches.
     */
    public static final String CASH_FLOW = "cash flow";
    public static final String INCOME = "income";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that the timing window also covers base setup and layout
        // inflation.
        startPerformanceTracking();
        super.onCreate(savedInstanceState);
        setView(savedInstanceState);
        String source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            // Without a source the default cash-flow label becomes the title.
            source = getString(R.string.mint_cashflow_title_label);
        }
        setTitle(source);
    }

    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.mint_net_income_over_time_activity);
        setupActionBar((ViewGroup) findViewById(R.id.root));
    }

    @Override
    protected void setupActionBar(ViewGroup parent) {
        super.setupActionBar(parent);
        // applyV4Theme is true if either the base mercury or the base V4 theme applies, so this
        // branch follows the base class's theme choice.
        if (this.applyMercuryTheme() || this.applyV4Theme()) {
            Toolbar toolbar = findViewById(com.intuit.bpFlow.R.id.toolbar);
            if (toolbar != null) {
                toolbar.setOverflowIcon(getResources().getDrawable(com.intuit.bpFlow.R.drawable.ic_action_add_dark));
            }
        }

    }

    @Override
    protected int getMenuResourceId() {
        if (applyMercuryTheme() || applyV4Theme()) {
            return R.menu.mint_action_menu_v4;
        }
        return R.menu.mint_action_menu;
    }

    @Override
    protected void adjustMenuOnSearchBarViewed(Menu menu) {
        super.adjustMenuOnSearchBarViewed(menu);
        MenuItem addCash = menu.findItem(R.id.plus);
        // Hides the add item while the search bar is open; the collapse handler below shows it
        // again, so the two must stay paired.
        addCash.setVisible(false);
    }

    @Override
    protected void adjustMenuOnSearchBarCollapse(Menu menu) {
        super.adjustMenuOnSearchBarCollapse(menu);
        MenuItem addCash = menu.findItem(R.id.plus);
        addCash.setVisible(true);
    }

    @Override
    public int getSearchBarTextcolor() {
        if (applyMercuryTheme()) return R.color.mercury_gray_01;
        else if (applyV4Theme()) return R.color.vulcan;
        else return R.color.white;
    }

    @Override
    public String getSegmentTrackingName() {
        return "trends";
    }

    @Override
    public String getTrackingName() {
        return "net_income_overtime_barchart";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        final Intent intent = getIntent();
        if (intent != null) {
            final String parent = intent.getStringExtra("parent");
            final String screen = intent.getStringExtra("scope_area");
            // A page event with the scope area is sent only when both "parent" and "scope_area"
            // are present; otherwise a fixed trends/trends event is sent.
            if (parent != null && screen != null) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(),
                        getSegmentTrackingName(),
                        parent,
                        screen,
                        null);
            } else {
                Segment.Companion.getInstance().sendPageEvent(this, "trends", "trends");
            }
        } else {
            Segment.Companion.getInstance().sendPageEvent(this, "trends", "trends");
        }
    }

    private void startPerformanceTracking() {
        String source = getIntent().getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            source = source.toLowerCase();
            // Any other source starts no timer. The fragment's end calls use the literal names
            // these getters return by default.
            switch (source) {
                case CASH_FLOW:
                    PerformanceLogger.INSTANCE.start(this, getCashFlowOverTimeL3StartEvent());
                    break;
                case INCOME:
                    PerformanceLogger.INSTANCE.start(this, getCashFlowIncomeOverTimeL3StartEvent());
                    break;
            }
        }
    }

    @Override
    public boolean applyV4Theme() {
        // Merges both base checks into V4, while applyMercuryTheme always returns false, so every
        // theme branch here takes the V4 path.
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme() {
        return false;
    }

    protected String getCashFlowOverTimeL3StartEvent() {
        return "cashFlowOverTimeL3";
    }

    protected String getCashFlowIncomeOverTimeL3StartEvent() {
        return "cashFlowIncomeOverTimeL3";
    }
}
