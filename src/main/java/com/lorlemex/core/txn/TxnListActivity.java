/*
 * Hosts the transaction list screen and steers it to the right variant before showing anything.
 * onCreate may forward the launching intent to the tablet subclass or to
 * MercuryTransactionListActivity and finish. Otherwise it inflates the layout and app bar and
 * reads a JSON FilterSpec to set allowCategoryFilter. onFilterClicked opens TxnListFilterActivity
 * for a result, and onActivityResult keeps that result in filterInter and pushes the new view and
 * sort into the TxnListFragment with id txn_list. Theme overrides choose menus and the search bar
 * colour, and onBackPressed either reopens the overview activity or reports a page event built
 * from intent extras.
 */
package com.lorlemex.core.txn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.txn.mercury.MercuryTransactionListActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

/**
 * Display the list of transactions
 *
 */
public class TxnListActivity extends MintBaseActivity {
    /**
     * Last OK result from the filter screen, reused by onFilterClicked so the filter screen
     * reopens with the previous view and sort; null until the first such result.
     */
    Intent filterInter;
    /**
     * Set from the FilterSpec in onCreate and used twice: sent to the filter screen to show or
     * hide its category section, and passed to FilterSpec.update when a result arrives.
     */
    boolean allowCategoryFilter;

    /**
     * Empty subclass started on tablets; because its class is not exactly TxnListActivity, the
     * redirect check in onCreate does not fire again for it, so it does not relaunch itself.
     */
    public static class XLarge extends TxnListActivity {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Exact class comparison rather than instanceof, so only the base class redirects and
        // XLarge carries on past this check.
        if (MintUtils.isTablet() && (TxnListActivity.this.getClass() == TxnListActivity.class)) {
            //show the tablet version of this activity
            intent.setClass(this, TxnListActivity.XLarge.class);
            // The same intent, extras included, is reused for the new activity; finish and return
            // stop the rest of onCreate from building a layout for an activity that is closing.
            startActivity(intent);
            finish();
            return;
        }

        // When the delegate supports 100001, the list is handed to MercuryTransactionListActivity
        // with the same intent and this activity closes.
        if ( App.getDelegate().supports( 100001 ) ) {
            //show the mercury version of the transaction list activity
            intent.setClass(this, MercuryTransactionListActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        new NavigationLayoutWrapper(savedInstanceState)
                .wrap(this, R.layout.mint_txn_list_activity);


        if ( !App.getDelegate().supports( 100001 ) ) {
            // With enableFilterView set, the filter app bar layout is inflated as children of
            // appBarLayout.
            if (getIntent().getBooleanExtra("enableFilterView", false)) {
                AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
                LayoutInflater inflator = LayoutInflater.from(this);
                inflator.inflate(R.layout.mint_txn_list_appbar, appBarLayout);
            }
        } else {
            AppBarLayout appBarLayout = findViewById(R.id.appBarLayout); 
            if (applyMercuryTheme() || applyV4Theme()) {
                LayoutInflater inflator = LayoutInflater.from(this);
                inflator.inflate(R.layout.mint_txn_list_appbar_v4, appBarLayout);
            } else {
                LayoutInflater inflator = LayoutInflater.from(this);
                inflator.inflate(R.layout.mint_txn_list_appbar, appBarLayout);
            }
        }

        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }

        String filterJson = null;
        // Saved state takes precedence over the launch extras; with no filter_spec key in either,
        // filterJson stays null.
        if (savedInstanceState != null) {
            filterJson = savedInstanceState.getString("filter_spec");
        } else if (extras != null) {
            filterJson =  extras.getString("filter_spec");
        }

        FilterSpec filter = GsonFactory.getInstance().fromJson(filterJson,
                FilterSpec.class);
        // When no spec is parsed, category filtering stays off.
        if (filter != null) {
            allowCategoryFilter = filter.allowUserCategoryFilter();
        } else {
            allowCategoryFilter = false;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK changes anything; the filter screen resets its result to cancelled on
        // each resume, so leaving it by back keeps the current list. The fragment's spec is
        // updated in place, set back on the fragment, and its header label copied into
        // filter_title.
        if (resultCode == RESULT_OK) {
            filterInter = data;
            TxnListFragment txnList = (TxnListFragment)getSupportFragmentManager().findFragmentById(R.id.txn_list);
            FilterSpec filter = txnList.getFilterSpec();
            filter.update(allowCategoryFilter, data.getStringExtra(TxnListFilterActivity.FILTER_VIEW), data.getStringExtra(TxnListFilterActivity.FILTER_SORTBY));
            txnList.setFilterSpec(filter);
            ((TextView)findViewById(R.id.filter_title)).setText(filter.getFilterHeaderLabel());
        }
    }

    @Override
    protected int getMenuResourceId() {
        // V4 menu when either theme flag is on, else the default action menu.
        if (applyMercuryTheme() || applyV4Theme()) {
            return R.menu.mint_action_menu_v4;
        }
        return R.menu.mint_action_menu;
    }

    @Override
    public int getSearchBarTextcolor() {
        // applyMercuryTheme in this class always returns false, so here the colour is vulcan under
        // the V4 theme and white otherwise.
        if (applyMercuryTheme()) {
            return R.color.mercury_gray_01;
        }
        if (applyV4Theme()) {
            return R.color.vulcan;
        }
        return R.color.white;
    }

    @Override
    public boolean applyV4Theme() {
        // Folds the base class's mercury flag into the V4 flag, so a screen styled either way gets
        // V4 resources while applyMercuryTheme below reports false.
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme() {
        return false;
    }

    @Override
    protected void adjustActionBarMenu(final Menu menu) {
        // The new-transaction item is kept only on tablets; the add-account item is removed in
        // every case.
        if (!MintUtils.isTablet()) {
            menu.removeItem(R.id.menu_newtxn);
        }
        menu.removeItem(R.id.menu_add_account);
    }

    @Override
    protected void adjustMenuOnSearchBarCollapse(final Menu menu) {
        super.adjustMenuOnSearchBarCollapse(menu);

        // The plus item is shown while the search bar is collapsed and hidden while it is in view.
        MenuItem plusItem = menu.findItem(R.id.plus);
        plusItem.setVisible(true);
    }

    @Override
    protected void adjustMenuOnSearchBarViewed(final Menu menu) {
        super.adjustMenuOnSearchBarViewed(menu);

        MenuItem plusItem = menu.findItem(R.id.plus);
        plusItem.setVisible(false);
    }

    @Override
    public void setActionBarItemVisibility(final int id, final boolean isVisible) {
        // The menu may not exist yet and the id may be absent; in both cases the call does
        // nothing.
        if(actionBarMenu != null) {
            final MenuItem item = actionBarMenu.findItem(id);
            if(item != null) {
                item.setVisible(isVisible);
            }
        }
    }

    /**
     * Without an earlier result, starts with the ALL view and DATE_DESC sort. A stored result
     * intent already names TxnListFilterActivity, so it can be started again directly. The enabled
     * flag is added every time so the current allowCategoryFilter applies even to a reused intent.
     */
    public void onFilterClicked(View v) {
        Intent intent = filterInter;
        if (intent == null) {
            intent = new Intent(this, TxnListFilterActivity.class);
            intent.putExtra(TxnListFilterActivity.FILTER_VIEW, FilterSpec.ViewOnly.ALL.toString());
            intent.putExtra(TxnListFilterActivity.FILTER_SORTBY, FilterSpec.SortedBy.DATE_DESC.toString());
        }
        intent.putExtra(TxnListFilterActivity.FILTER_VIEW_ENABLED, allowCategoryFilter);

        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_up, R.anim.mint_fadeout);
    }

    @Override
    public String getTrackingName() {
        return "tranlist";
    }

    @Override
    public String getSegmentTrackingName() {
        // For example, a spec whose category name equals the uncategorized view label gives
        // "all_uncategorized_transactions"; a null title or any other name gives
        // "all_transactions".
        if (null != getSeachTitle() && getSeachTitle().equals(getString(R.string.mint_txn_filter_view_uncategorized))) {
            return "all_uncategorized_transactions";
        }
        return "all_transactions";
    }

    @Override
    public void onBackPressed() {
        // As task root there is nothing to return to, so the activity named for "Overview" is
        // opened with this page's tracking name as its parent before closing.
        if (isTaskRoot()) {
            Intent i = new Intent();
            i.setClassName(this, ApplicationMode.Companion.getInstance(this).getByFeature("Overview"));
            i.putExtra("parent", getSegmentTrackingName());
            startActivity(i);

            finish();
        } else {
            // After the normal back handling, one page event is sent. Top-level parent and
            // scope_area go to SegmentInOnePlace; parent alone goes to Segment, with
            // "mintsight_details" reported as "overview"; otherwise the app_data bundle's values
            // are used the same way. No event is sent when none are present.
            super.onBackPressed();
            Intent intent = getIntent();
            String parent = intent.getStringExtra("parent");
            String scopeArea = intent.getStringExtra("scope_area");
            String parentPage = null;
            String scopeAreaPage = null;

            if (getIntent().hasExtra("app_data")) {
                Bundle appData = getIntent().getBundleExtra("app_data");
                parentPage = appData.getString("parent");
                scopeAreaPage = appData.getString("scope_area");
            }

            if (parent != null && scopeArea != null) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), parent, scopeArea, null);
            } else if(parent != null) {
                if(parent.equals("mintsight_details")){
                    parent = "overview";
                }
                Segment.Companion.getInstance().sendPageEvent(this, parent, getSegmentTrackingName());
            } else if (parentPage != null) {
                if(scopeAreaPage != null) {
                    SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), parentPage, scopeAreaPage, null);
                } else {
                    Segment.Companion.getInstance().sendPageEvent(this, parentPage, getSegmentTrackingName());
                }
            }
        }
    }

    /**
     * Takes the spec from the filter_spec extra, but a VIEW action's data string replaces it;
     * extras must still be non-null, so a VIEW intent without extras returns null.
     */
    private String getSeachTitle() {
        Intent i = getIntent();
        String filter_json = null;
        Bundle extras = i.getExtras();
        if (extras != null) {
            filter_json = extras.getString("filter_spec");
        }

        if (Intent.ACTION_VIEW.equals(i.getAction())) {
            filter_json = i.getDataString();
        }

        if (filter_json != null && extras != null) {
            FilterSpec filter = GsonFactory.getInstance().fromJson(filter_json, FilterSpec.class);
            if (filter != null) {
                return filter.getCategoryName();
            }
        }
        return null;

    }
}
