/*
 * Puts an AppCompatActivity inside a navigation drawer layout. The constructor reads any saved
 * checked menu item from the Bundle. wrap then stores the activity, header email, current screen's
 * item id and the application's selection listener, and calls build. build inflates the drawer,
 * inserts the content (optionally under a default toolbar), wires the toggle and listeners, and
 * fills the header. wrap must run before any menu selection, because onNavigationItemSelected uses
 * the activity and listener it sets.
 */
package com.nordeLio.LayoutUtils;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.navigation.NavigationView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lorlemex.shared.R;
import com.nordeLio.ApplicationContext;

public class NavDrawerActivityWrapper implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Bundle key that the constructor reads the last checked menu item id from.
     */
    private static String CURRENT_POSITION = "NAV_DRAWER_CURRENT_POSTION";
    AppCompatActivity activity;
    String email;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * Id of the last selected menu item, or 0 when there is none. build acts on it only when it is
     * above zero.
     */
    private int mCurrentPosition;
    /**
     * Menu item id of the screen this activity shows. It is used to keep that item checked and to
     * ignore reselecting it.
     */
    int navigationItemId;
    NavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener;


    public NavDrawerActivityWrapper(Bundle savedInstanceState) {
        // With no saved state the position stays 0, so build does not check any item from it.
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(CURRENT_POSITION);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //Closing drawer on item click
        DrawerLayout drawer = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
        // The drawer is looked up by id, and it is closed only when found.
        if(drawer != null){
            drawer.closeDrawer(GravityCompat.START);
        }
        //Check to see which item was being clicked and perform appropriate action
        mCurrentPosition = item.getItemId();
        // Reselecting the current screen's item returns true without calling the application
        // listener. Any other item is handed to that listener, and its result is returned.
        if (mCurrentPosition == getNavigationItemId())
            return true;
        else
            return navigationItemSelectedListener.onNavigationItemSelected(item);
    }

    public void wrap(AppCompatActivity pActivity, int pContentLayoutId, boolean pWrapWithDefaultToolbar, String pEmail, int pNavigationItemId) {

        this.activity = pActivity;
        this.email = pEmail;
        this.navigationItemId = pNavigationItemId;
        // The application context is cast to this app's ApplicationContext, so any other type
        // throws ClassCastException.
        this.navigationItemSelectedListener = ((ApplicationContext)pActivity.getApplicationContext()).getOnNavigationItemSelectedListener();
        build(pContentLayoutId, pWrapWithDefaultToolbar);
    }

    private int getNavigationItemId() {
        return this.navigationItemId;
    }

    public void build(
            int contentLayoutId, boolean wrapWithDefaultToolbar) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        // setContentView replaces the activity's views with the drawer layout. The content is then
        // added at index 0, ahead of the drawer's own children.
        activity.setContentView(R.layout.mint_drawer_layout);

        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

        if (wrapWithDefaultToolbar) {
            // attachToRoot is false, so the parent supplies only layout params; the view is added
            // explicitly on the next line.
            CoordinatorLayout mainLayout = (CoordinatorLayout) inflater.inflate(R.layout.mint_main_layout, drawerLayout, false);
            drawerLayout.addView(mainLayout, 0);
            View contentLayout = inflater.inflate(contentLayoutId, mainLayout, false);
            mainLayout.addView(contentLayout);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)contentLayout.getLayoutParams();
            // ScrollingViewBehavior places the content below the AppBarLayout in the coordinator
            // layout.
            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        } else {
            View contentView = inflater.inflate(contentLayoutId, drawerLayout, false);
            drawerLayout.addView(contentView, 0);
        }

        // The toolbar is searched for in whatever layout was added. When none is found, the toggle
        // is built without a toolbar.
        Toolbar actionBarToolbar = (Toolbar)drawerLayout.findViewById(R.id.toolbar);
        if(actionBarToolbar != null) {
            activity.setSupportActionBar(actionBarToolbar);
            drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, actionBarToolbar, R.string.nav_drawer_open, R.string.nav_drawer_close);
        } else {
            drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, R.string.nav_drawer_open, R.string.nav_drawer_close);
        }
        final NavigationView navigationView = (NavigationView) drawerLayout.findViewById(R.id.nav_view);


        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The toggle is registered as a drawer listener so its indicator follows the drawer's
        // slide and open state.
        this.drawerLayout.addDrawerListener(drawerToggle);

        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Each time the drawer opens, the application reconfigures the navigation view.
                // This cast also requires the app context to be that ApplicationContext type.
                com.intuit.service.ApplicationContext app = (com.intuit.service.ApplicationContext) NavDrawerActivityWrapper.this.activity.getApplicationContext();
                app.configureNavigationView(navigationView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // syncState runs after the toggle is registered so its indicator matches the drawer's
        // current open or closed state.
        drawerToggle.syncState();
        navigationView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Before every draw, the current screen's item is checked again. Returning true
                // lets drawing continue.
                navigationView.setCheckedItem(getNavigationItemId());
                return true;
            }
        });

        navigationView.setNavigationItemSelectedListener(this);

        // The first header view is expected to contain a TextView with id email, which shows the
        // stored email.
        TextView mTxtUserName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.email);
        mTxtUserName.setText(this.email);

        //Set bills menu visible if supported
        com.intuit.service.ApplicationContext appContext = (com.intuit.service.ApplicationContext)activity.getApplicationContext();
        // The bills item is made visible only when the application reports support for the code
        // passed here. Otherwise it keeps whatever visibility the menu defines.
        if (appContext.supports(100001)) {
            MenuItem billMenuItem = navigationView.getMenu().findItem(R.id.mint_nav_bills);
            if (billMenuItem != null)
                billMenuItem.setVisible(true);
        }

        // A restored position above zero marks that item checked. The pre-draw listener still
        // checks the current screen's item before each draw.
        if (mCurrentPosition > 0) {
            navigationView.getMenu().findItem(mCurrentPosition).setChecked(true);
        }


    }
}
