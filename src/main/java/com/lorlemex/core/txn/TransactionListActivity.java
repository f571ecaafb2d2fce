/*
 * Hosts the phone transaction list: it sets up the screen chrome, decides from a JSON filter spec
 * whether category filtering is allowed, and relays results from the filter and transaction detail
 * screens to the list fragment's view model. onCreate sends tablets to the XLarge subclass, wraps
 * the layout with navigation, inflates one of two app bars and reads the spec from saved state or
 * launch extras. onFilterClicked opens the filter screen and onActivityResult applies its choices.
 * Back navigation either opens the overview screen or reports a page event.
 */
package com.lorlemex.core.txn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.TransactionConstants;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public class TransactionListActivity extends MintBaseActivity {
    /**
     * Set in onCreate from the filter spec and passed to the filter screen as view_enabled and to
     * FilterSpec.update.
     */
    protected boolean allowCategoryFilter;
    /**
     * Last intent returned by the filter screen, resent so it reopens with the previous choices.
     */
    private Intent filterIntent;
    private Intent transactionUpdateIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The exact-class check keeps the XLarge subclass, which inherits this method, from
        // redirecting to itself; the launch intent is reused so its extras carry over.
        if(MintUtils.isTablet() && TransactionListActivity.this.getClass() == TransactionListActivity.class) {
            intent.setClass(this, TxnListActivity.XLarge.class);
            startActivity(intent);
            finish();
        }

        PerformanceLogger.INSTANCE.start(getActivity(), getPerformanceLoggerTrackingName());

        NavigationLayoutWrapper navigationLayoutWrapper = new NavigationLayoutWrapper(savedInstanceState);
        navigationLayoutWrapper.wrap(this, getLayoutId());

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);

        // applyMercuryTheme returns false in this class, so the V4 app bar is chosen whenever
        // applyV4Theme holds.
        if (applyMercuryTheme() || applyV4Theme()) {
            LayoutInflater.from(this).inflate(R.layout.mint_txn_list_appbar_v4, appBarLayout);
        } else {
            LayoutInflater.from(this).inflate(R.layout.mint_txn_list_appbar, appBarLayout);
        }

        Intent launchedIntent = getIntent();

        Bundle extras = null;
        if (launchedIntent != null) {
            extras = getIntent().getExtras();
        }
        String jspec = null;
        // Saved state wins over launch extras, and the toolbar is only customised on a fresh
        // launch.
        if (savedInstanceState != null) {
            jspec = savedInstanceState.getString("filter_spec");
        } else if (extras != null) {
            jspec = extras.getString("filter_spec");
            initToolBar(extras);
        }
        // With no spec string Gson yields null, so category filtering stays off.
        FilterSpec fs = GsonFactory.getInstance().fromJson(jspec, FilterSpec.class);
        if (fs != null) {
            allowCategoryFilter = fs.allowUserCategoryFilter();
        } else {
            allowCategoryFilter = false;
        }
        RateMyAppManager.Companion.getInstance().updateImpression("transactions");
    }

    private void initToolBar(Bundle extras) {
        boolean sweepstakes = extras.getBoolean("sweepstakes");
        String title = extras.getString("title");
        // The custom title replaces the default action bar title only for sweepstakes launches
        // that supply a title, with the dropdown arrow hidden.
        if (sweepstakes && title != null) {
            ConstraintLayout titleContainer = (ConstraintLayout) findViewById(R.id.titleContainer);
            titleContainer.setVisibility(View.VISIBLE);
            titleContainer.findViewById(R.id.dropdownImage).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.toolbarTitle)).setText(title);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }

    }

    protected int getLayoutId() {
        return R.layout.mint_transaction_list_activity;
    }

    @Override
    protected void adjustMenuOnSearchBarCollapse(Menu menu) {
        // The add item hidden while the search bar was open is shown again on collapse.
        super.adjustMenuOnSearchBarCollapse(menu);
        MenuItem item = menu.findItem(R.id.plus);
        item.setVisible(true);
    }

    @Override
    protected void adjustMenuOnSearchBarViewed(Menu menu) {
        super.adjustMenuOnSearchBarViewed(menu);
        MenuItem item = menu.findItem(R.id.plus);
        item.setVisible(false);
    }

    @Override
    protected int getMenuResourceId() {
        if (applyMercuryTheme() || applyV4Theme())
            return R.menu.mint_action_menu_v4;
        else
            return R.menu.mint_action_menu;
    }

    @Override
    public int getSearchBarTextcolor() {
        // With applyMercuryTheme false here, this yields vulcan when the V4 theme applies and
        // white otherwise.
        return applyMercuryTheme()
                ? R.color.mercury_gray_01
                : applyV4Theme()
                ? R.color.vulcan
                : R.color.white;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is handled as a filter result: the returned view and sortBy update the
        // fragment's filter spec, the header label is refreshed and the advice content reloaded.
        if (resultCode == RESULT_OK) {
            filterIntent = data;
            TransactionListFragment fragment = (TransactionListFragment) getSupportFragmentManager().findFragmentById(R.id.transaction_list);
            FilterSpec fs = fragment.getFilterSpec();
            fs.update(allowCategoryFilter, data.getStringExtra("view"), data.getStringExtra("sortBy"));
            fragment.setFilterSpec(fs);
            TextView title = (TextView) findViewById(R.id.filter_title);
            title.setText(fs.getFilterHeaderLabel());
            fragment.getViewModel().reloadAdvice();
        } else if (resultCode == TransactionConstants.TRANSACTION_DETAIL_UPDATED) {
            // transaction edited
            transactionUpdateIntent = data;
            // The edited transaction is read again from TxnDao by its txnId extra so the list
            // shows its saved state.
            long txnId = transactionUpdateIntent.getExtras().getLong("txnId");
            TxnDto dto = TxnDao.getInstance().getDto(txnId);
            TransactionListPhoneFragment fragment = (TransactionListPhoneFragment)getSupportFragmentManager().findFragmentById(R.id.transaction_list);
            fragment.getViewModel().updateTransaction(dto);
        } else if (resultCode == TransactionConstants.TRANSACTION_DETAIL_DELETED) {
            // transaction deleted
            transactionUpdateIntent = data;
            // A deleted transaction is removed from the list by id without reading the DAO.
            long txnId = transactionUpdateIntent.getExtras().getLong("txnId");
            TransactionListPhoneFragment fragment = (TransactionListPhoneFragment)getSupportFragmentManager().findFragmentById(R.id.transaction_list);
            fragment.getViewModel().removeTransaction(txnId);
        } else if (resultCode == TransactionConstants.TRANSACTION_SPLIT) {
            // transaction split
            TransactionListPhoneFragment fragment = (TransactionListPhoneFragment)getSupportFragmentManager().findFragmentById(R.id.transaction_list);
            // A split only sets a flag on the view model.
            fragment.getViewModel().setTransactionSplit(true);
        }
    }

    /**
     * Both this and notifyMtCreated expect the fragment in transaction_list to be a
     * TransactionListPhoneFragment.
     */
    public TransactionListSmartViewModel getViewModel() {
        TransactionListPhoneFragment fragment = (TransactionListPhoneFragment) getSupportFragmentManager().findFragmentById(R.id.transaction_list);
        return fragment.getViewModel();
    }

    public void notifyMtCreated(TxnDto txn) {
        TransactionListPhoneFragment fragment = (TransactionListPhoneFragment) getSupportFragmentManager().findFragmentById(R.id.transaction_list);
        fragment.getViewModel().addManualTransaction(txn);
    }

    public void onFilterClicked(View v) {
        // The first time, a new intent gets defaults of all transactions sorted by date
        // descending; later the returned intent is resent with the user's last choices, and
        // view_enabled is refreshed each time.
        Intent intent = filterIntent != null
                ? filterIntent
                : new Intent(this, TxnListFilterActivity.class);
        if (filterIntent == null) {
            intent.putExtra("view", FilterSpec.ViewOnly.ALL.toString());
            intent.putExtra("sortBy", FilterSpec.SortedBy.DATE_DESC.toString());
        }
        intent.putExtra("view_enabled", allowCategoryFilter);
        // Request code 0; the outcome arrives in onActivityResult.
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_up, R.anim.mint_fadeout);
    }

    @Override
    public String getSegmentTrackingName() {
        String result = "all_transactions";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String breadcrumb = bundle.getString("breadCrumbs");
            if (breadcrumb != null) {
                // Compares with the localized uncategorized label, so a breadcrumb for that view
                // switches the tracking name.
                if (breadcrumb.equals(getString(R.string.mint_txn_filter_view_uncategorized))) {
                    result = "all_uncategorized_transactions";
                }
            }
        }
        return result;
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        // The new-transaction item stays only on tablets, while add-account is removed from every
        // menu passed in.
        if (!MintUtils.isTablet())
            menu.removeItem(R.id.menu_newtxn);
        menu.removeItem(R.id.menu_add_account);
    }

    @Override
    public void setActionBarItemVisibility(int id, boolean show) {
        // Tolerates calls before the menu exists or with an id the menu lacks.
        if (null != actionBarMenu) {
            MenuItem item = actionBarMenu.findItem(id);
            if (item != null) {
                item.setVisible(show);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When nothing lies below this activity in the task, back opens the overview screen, whose
        // class ApplicationMode resolves by feature name, passing this screen's tracking name as
        // parent.
        if (isTaskRoot()) {
            Intent intent = new Intent();
            String overviewClassName = ApplicationMode.Companion.getInstance(this).getByFeature("Overview");
            intent.setClassName(this, overviewClassName);
            intent.putExtra("parent", getSegmentTrackingName());
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();

            Intent currentIntent = getIntent();
            String parent = currentIntent.getStringExtra("parent");
            String scopeArea = currentIntent.getStringExtra("scope_area");
            // Uses parent and scope_area together when both came with the launch intent, otherwise
            // parent alone, with one parent value reported as overview instead.
            if (null != parent && null != scopeArea) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), parent, scopeArea, null);
            } else if (null != parent) {
                if (parent.equals("mintsight_details")) {
                    parent = "overview";
                }
                Segment.Companion.getInstance().sendPageEvent(this, parent, getSegmentTrackingName());
            }
        }
    }

    @Override
    public boolean applyV4Theme() { return super.applyMercuryTheme() || super.applyV4Theme(); }

    @Override
    public boolean applyMercuryTheme() {
        return false;
    }

    protected String getPerformanceLoggerTrackingName() {
        return "transactionsListL2";
    }

    @Override
    public String getTrackingName() {
        return "tranlist";
    }

    /**
     * Has no members; onCreate's exact-class check lets it run the same code on tablets without
     * redirecting again.
     */
    public static class XLarge extends TransactionListActivity {
    }

}
