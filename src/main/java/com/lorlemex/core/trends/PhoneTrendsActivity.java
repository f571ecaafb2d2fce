/*
 * Hosts the trends screen inside the navigation wrapper, marks the trends nav item and counts a
 * rate-app impression when created. It strips the new-transaction and add-account menu items. Back
 * either leaves for the overview screen when this is the last activity in its task, or returns
 * normally and sends a page event naming the parent.
 */
package com.lorlemex.core.trends;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Segment;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public class PhoneTrendsActivity extends MintBaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        final NavigationLayoutWrapper layoutWrapper = new NavigationLayoutWrapper(savedInstanceState);
        // The last argument is true only when feature 100001 is not supported.
        layoutWrapper.wrap(this, R.layout.mint_phone_trends_activity, true, getNavigationItemId(),
                !App.getDelegate().supports(100001));

        setTitle(getString(R.string.mint_trends));

        RateMyAppManager.Companion.getInstance().updateImpression("trends");
    }

    public int getNavigationItemId() {
        return R.id.mint_nav_trends;
    }

    @Override
    protected void adjustActionBarMenu(final Menu menu) {
        menu.removeItem(R.id.menu_newtxn);
        menu.removeItem(R.id.menu_add_account);
    }

    @Override
    public void setActionBarItemVisibility(final int itemId, final boolean visible) {

        // Tolerates a menu that is not built yet or an id that is not in it; both cases are
        // silently ignored.
        if (actionBarMenu != null) {
            MenuItem item = actionBarMenu.findItem(itemId);
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With nothing beneath this activity, back would exit the app, so the mode's overview
        // activity is started, with "trends" as parent, and this one is finished.
        if (isTaskRoot()) {
            // nothing beneath this activity, so go to the overview
            Intent intent = new Intent();
            intent.setClassName(this, ApplicationMode.Companion.getInstance(this).getByFeature("Overview"));
            intent.putExtra("parent", getSegmentTrackingName());
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
            Intent intent = getIntent();
            String parent = intent.getStringExtra("parent");
            // A page event is sent only if the launcher supplied a "parent" extra.
            if (parent != null) {
                Segment.Companion.getInstance().sendPageEvent(this, parent, "trends");
            }
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "trends";
    }

    @Override
    public String getTrackingName() {
        return "phone trends";
    }
}
