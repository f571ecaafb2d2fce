/*
 * Builds a left drawer around an activity's content and routes row clicks and toolbar events
 * through an ActionBarDrawerToggle. build must run first, because it sets the listener, the
 * DrawerLayout, the list and the toggle that the other methods use. A click on a row hands that
 * row's content object to the listener and then closes the drawer. The listener also supplies the
 * activity that hosts everything.
 */
package com.lorlemex.core.nav;

import android.content.res.Configuration;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlemex.core.R;
import com.lorlemex.data.util.App;

import java.util.List;

public class NavDrawerStandard implements ListView.OnItemClickListener, NavDrawer {
    
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private NavDrawerListener listener;
    private NavDrawerAdapter adapter;
    
    @Override
    public void build(NavDrawerListener listener, List<NavDrawerContent> navItems, int layoutResId) {
        this.listener = listener;
        final AppCompatActivity activity = (AppCompatActivity) listener.getActivity();
        ActionBar actionBar;
        LayoutInflater inflater = LayoutInflater.from(activity);

        // The DrawerLayout becomes the whole content view. The caller's layout is inflated first
        // so it is the main content child, and the drawer layout after it so it slides over that
        // content, as DrawerLayout expects.
        drawerLayout = new DrawerLayout(activity);
        activity.setContentView(drawerLayout);
        inflater.inflate(layoutResId, drawerLayout, true);
        inflater.inflate(R.layout.mint_nav_drawer, drawerLayout, true);
        drawerList = (ListView) drawerLayout.findViewById(R.id.left_drawer_lv);
        
        // setNavItems needs the listener and drawerList, which are set just above.
        setNavItems(navItems);
        drawerList.setOnItemClickListener(this);

        // enable ActionBar app icon to behave as action to toggle nav drawer
        Toolbar actionBarToolbar = (Toolbar) drawerLayout.findViewById(R.id.toolbar);
        // When the content has a toolbar, it becomes the support action bar and the toggle draws
        // its icon there. Otherwise the toggle binds to the activity's existing action bar.
        if (actionBarToolbar != null) {
            activity.setSupportActionBar(actionBarToolbar);
            drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout,
                    actionBarToolbar, R.string.nav_drawer_open,
                    R.string.nav_drawer_close) {

                public void onDrawerClosed(View view) {
                    activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                }

                public void onDrawerOpened(View drawerView) {
                    App.getDelegate().tracePage("nav_drawer_open");
                    activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                }
            };
        } else {
            drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout,
                    R.string.nav_drawer_open, R.string.nav_drawer_close) {

                public void onDrawerClosed(View view) {
                    activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                }

                public void onDrawerOpened(View drawerView) {
                    App.getDelegate().tracePage("nav_drawer_open");
                    activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                }
            };
        }

        // Home-as-up shows the toggle's indicator, and clicks on it then reach the toggle through
        // onOptionsItemSelected.
        actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // syncState matches the indicator to the drawer's current open state, and registering the
        // toggle as the drawer listener keeps it in step while the drawer slides.
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
    }
    
    @Override
    public void setRightPanelLayout(int layoutId) {
    }
    
    /**
     * Replaces the adapter wholesale, so the list redraws with the new rows.
     */
    public void setNavItems(List<NavDrawerContent> items) {
        adapter = new NavDrawerAdapter(listener.getActivity(),
                R.layout.mint_nav_drawer_item, items);
        drawerList.setAdapter(adapter);
    }
    
    public NavDrawerContent getNavItemAtPosition(int position) {
        return (NavDrawerContent) drawerList.getItemAtPosition(position);
    }
    
    /**
     * Ignores its flag and closes the left drawer, the only one this class sets up.
     */
    @Override
    public void close(boolean leftPanel) {
        View drawerParent = drawerLayout.findViewById(R.id.left_drawer);
        drawerLayout.closeDrawer(drawerParent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the toggle consumed a home click, in which case the caller should skip
        // its own handling.
        return drawerToggle.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onNavItemSelected(getNavItemAtPosition(position));
        close(true);
    }

    /**
     * The null check covers a configuration change that arrives before build.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }
    
}
