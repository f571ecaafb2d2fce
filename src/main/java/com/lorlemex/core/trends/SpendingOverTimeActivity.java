/*
 * Hosts the spending-over-time chart screen with its own layout, title and action bar. onCreate
 * starts a performance trace before anything else, and the chart fragment's onResume ends it under
 * the same key. The layout is set next, and the title comes from the "source" extra, falling back
 * to the spending string. Menu and toolbar choices follow applyV4Theme, which here is true
 * whenever the base activity reports either theme, while applyMercuryTheme always returns false.
 * Going back sends a page event to analytics.
 */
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

public class SpendingOverTimeActivity extends MintBaseActivity {

    public static class XLarge extends SpendingOverTimeActivity {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PerformanceLogger.INSTANCE.start(getActivity(), getCashFlowSpendingOverTimeL3());
        super.onCreate(savedInstanceState);

        setView(savedInstanceState);
        String source = getIntent().getStringExtra("source");
        setTitle(TextUtils.isEmpty(source) ? getString(R.string.mint_spending) : source);
    }

    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.mint_spending_over_time_activity);
        // The action bar is built on the layout's root view, so setContentView must come first.
        setupActionBar((ViewGroup) findViewById(R.id.root));
    }

    @Override
    protected void setupActionBar(ViewGroup layout) {
        super.setupActionBar(layout);
        // Themed screens swap the toolbar's overflow icon for an add icon; a missing toolbar is
        // skipped.
        if (applyMercuryTheme() || applyV4Theme()) {
            Toolbar toolbar = (Toolbar) findViewById(com.intuit.bpFlow.R.id.toolbar);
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
        // Hides the plus item while the search bar is shown, and the collapse handler shows it
        // again. Both menus are expected to contain that item, since findItem's result is used
        // without a null check.
        menu.findItem(R.id.plus).setVisible(false);
    }

    @Override
    protected void adjustMenuOnSearchBarCollapse(Menu menu) {
        super.adjustMenuOnSearchBarCollapse(menu);
        menu.findItem(R.id.plus).setVisible(true);
    }

    @Override
    public int getSearchBarTextcolor() {
        if (applyMercuryTheme()) return R.color.mercury_gray_01;
        if (applyV4Theme()) {
            return R.color.vulcan;
        }
        return R.color.white;
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        // Removes the new-transaction and add-account items from the shared action menu.
        menu.removeItem(R.id.menu_newtxn);
        menu.removeItem(R.id.menu_add_account);
    }

    @Override
    public void setActionBarItemVisibility(int itemId, boolean visible) {
        if (actionBarMenu != null) {
            MenuItem item = actionBarMenu.findItem(itemId);
            if (item != null)
                item.setVisible(visible);
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "trends";
    }

    @Override
    public String getTrackingName() {
        return "spending_overtime_barchart";
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Intent intent = getIntent();
        if (intent != null) {
            String parent = intent.getStringExtra("parent");
            String screen = intent.getStringExtra("scope_area");
            // When both the parent and scope_area extras are present, the event is tracked under
            // those values; otherwise a generic trends page event is sent.
            if (parent != null && screen != null) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), parent, screen, null);
            } else Segment.Companion.getInstance().sendPageEvent(this, "trends", "trends");
        } else  Segment.Companion.getInstance().sendPageEvent(this, "trends", "trends");
    }

    @Override
    public boolean applyV4Theme() {
        // Either base theme maps to the V4 theme on this screen.
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme() {
         return false;
    }

    protected String getCashFlowSpendingOverTimeL3() {
        return "cashFlowSpendingOverTimeL3";
    }

}
