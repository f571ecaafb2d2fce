/*
 * Hosts the weekly summary screen. onCreate wraps the summary layout in the navigation shell with
 * the weekly-summary item selected and inflates the summary app bar into the AppBarLayout. When
 * the screen is opened from a local notification, it records the launch with three analytics
 * calls. The menu hook removes the new-transaction and add-account items from the shared action
 * bar.
 */
package com.lorlemex.core.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.appbar.AppBarLayout;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import java.util.HashMap;

public class SummaryActivity extends MintBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.summary_view_title);

        // The wrapper receives savedInstanceState and the id from getNavigationItemId. The final
        // flag is true only when App's delegate does not support 100001.
        NavigationLayoutWrapper navigationLayoutWrapper = new NavigationLayoutWrapper(savedInstanceState);
        navigationLayoutWrapper.wrap(this,
                R.layout.mint_summary_activity,true, getNavigationItemId(),
                !App.getDelegate().supports(100001));

        AppBarLayout appBarLayout = (AppBarLayout)
                findViewById(R.id.appBarLayout);
        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot set to true, the inflated app bar content is added directly into
        // appBarLayout.
        inflater.inflate(R.layout.mint_summary_app_bar_layout, appBarLayout, true);

        Bundle extras = getIntent().getExtras();
        // The match ignores case, so "LOCAL_NOTIFICATION" also counts. A missing or different
        // summary_extra tracks nothing here.
        if (extras != null
                && "local_notification".equalsIgnoreCase(extras.getString("summary_extra"))) {
            Mixpanel.trackEventWithType("local notification tap", "summary");
            final HashMap<String, Object> props = new HashMap<>();
            props.put("source", "local notification");
            // The login state is recorded as "yes" or "no" at the moment the screen opens.
            props.put("logged in", UserService.isLoggedIn() ? "yes" : "no");
            Mixpanel.createPropsAndTrack(props, "app open");
            Reporter authReporter = Reporter.getInstance(getApplicationContext());
            authReporter.reportEvent(new Event("AppLaunch")
                    .addProp("flowName", "push")
                    .addProp("origin", "local_notification")
                    .addProp("destination", "WeeklySummary")
                    .addProp("state", "Opened"));
        }
    }

    public int getNavigationItemId() {
        return R.id.mint_nav_weekly_summary;
    }

    @Override
    public String getTrackingName() {
        // The tracking name is the same as the screen title, so it follows the localized string.
        return getString(R.string.summary_view_title);
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        menu.removeItem(R.id.menu_newtxn);
        menu.removeItem(R.id.menu_add_account);
    }

    @Override
    public void setActionBarItemVisibility(int menuid, boolean visibility){
        if (actionBarMenu != null){
            MenuItem menuItem = actionBarMenu.findItem(R.id.plus);
            if(menuItem != null) {
                menuItem.setVisible(true);
            }

        }
    }
}
