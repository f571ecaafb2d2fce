/*
 * Hosts the accounts screen. onCreate wraps the account list layout in the navigation shell and
 * starts the "accountsL2" performance timer, which AccountListFragment.onResume ends. The intent's
 * "accountType" extra decides whether the investments or the accounts nav item is highlighted.
 * Theme flags choose the menu and the search-bar colour, and the search-bar callbacks hide or show
 * the new-transaction and add-account actions. Refreshes are passed to the embedded
 * AccountListFragment, and back navigation either opens the overview screen or reports a page
 * event.
 */
package com.lorlemex.core.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Segment;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public class AccountListActivity extends MintBaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Started before super.onCreate, so the measured span includes layout setup; the matching
        // end call is in AccountListFragment.onResume.
        PerformanceLogger.INSTANCE.start(this, "accountsL2");
        super.onCreate(savedInstanceState);
        new NavigationLayoutWrapper(savedInstanceState).wrap(this,
                R.layout.mint_account_list_activity, true, getNavigationItemId(), !App.getDelegate().supports(100001));
        setTitle(R.string.mint_aclist_accounts);

        RateMyAppManager.Companion.getInstance().updateImpression("accounts");
    }

    public int getNavigationItemId()
    {
        int navId = R.id.mint_nav_accounts;

        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Only an extra equal to INVESTMENT's int selects the investments item; a missing
            // extra reads as -1.
            if (args.getInt("accountType", -1) == AccountDto.AccountType.INVESTMENT.toInt()) {
                navId = R.id.mint_nav_investments;
            }
        }

        return navId;
    }

    @Override
    protected int getMenuResourceId() {
        // In this class applyMercuryTheme is fixed to false, so the v4 menu is chosen exactly when
        // applyV4Theme is true.
        if (applyMercuryTheme() || applyV4Theme()) {
            return R.menu.mint_action_menu_v4;
        }
        else {
            return R.menu.mint_action_menu;
        }
    }

    @Override
    public int getSearchBarTextcolor() {
        // Not reached for this class or XLarge, since both inherit the applyMercuryTheme override
        // that returns false.
        if (applyMercuryTheme()) {
            return R.color.mercury_gray_01;
        }
        else if (applyV4Theme()) {
            return R.color.vulcan;
        }
        else {
            return R.color.white;
        }
    }

    @Override
    protected void adjustMenuOnSearchBarCollapse(Menu menu) {
        // Restores the two actions that adjustMenuOnSearchBarViewed hid while search was open.
        super.adjustMenuOnSearchBarCollapse(menu);
        menu.findItem(R.id.menu_newtxn).setVisible(true);
        menu.findItem(R.id.menu_add_account).setVisible(true);
    }

    @Override
    protected void adjustMenuOnSearchBarViewed(Menu menu) {
        super.adjustMenuOnSearchBarViewed(menu);
        menu.findItem(R.id.menu_newtxn).setVisible(false);
        menu.findItem(R.id.menu_add_account).setVisible(false);
    }

    public static class XLarge extends AccountListActivity { }
    
    @Override
    public void onRefreshComplete()
    {
        // The fragment may be missing from the current layout, in which case the refresh is
        // dropped.
        AccountListFragment fragment = (AccountListFragment) getSupportFragmentManager()
            .findFragmentById(R.id.account_list_fragment);
        if (fragment != null) {
            fragment.backgroundQueryAndUpdate(false);
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // When this is the only activity in the task, back would leave the app. Instead the
        // overview activity is started, told its parent was "accounts", and this one is finished.
        if (isTaskRoot()) {
            Intent intent = new Intent();
            intent.setClassName(this, ApplicationMode.Companion.getInstance(this).getByFeature("Overview"));
            intent.putExtra("parent", getSegmentTrackingName());
            startActivity(intent);
            finish();
        }
        else {
            super.onBackPressed();

            String parent = getIntent().getStringExtra("parent");
            if (parent != null) {
                // Insight details are reported as the overview page
                parent = parent.equals("mintsight_details") ? "overview" : parent;
                Segment.Companion.getInstance().sendPageEvent(this,parent, "accounts");
            }
        }
    }

    @Override
    public boolean applyV4Theme() {
        // The base class's mercury flag is folded into the v4 flag, because applyMercuryTheme is
        // forced off here.
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme() {
        return false;
    }

    @Override
    public String getSegmentTrackingName() {
        return "accounts";
    }

    @Override
    public String getTrackingName() {
        return "accounts";
    }
}
