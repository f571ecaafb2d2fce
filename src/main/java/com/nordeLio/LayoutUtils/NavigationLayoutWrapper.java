/*
 * Builds the chrome around an activity's page. It inflates a drawer layout or a plain coordinator
 * layout, installs a toolbar, places the page layout, sets up the action bar and drawer, hides the
 * bottom navigation if needed, and colors the status bar. Create it with the saved Bundle, call a
 * wrap overload (which stores the activity and item id, then runs build), and forward onResume and
 * onSaveInstanceState. Drawer picks close the drawer and send a page event. They reach the
 * application's listener only when they change page.
 */
package com.nordeLio.LayoutUtils;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.intuit.service.Log;
import com.intuit.service.Observer;
import com.lorlemex.appServices.models.Capabilities;
import com.lorlemex.appServices.restServices.CapabilitiesService;
import com.lorlemex.core.fdp.FDPMinimizerLayout;
import com.lorlemex.reports.Segment;
import com.lorlemex.shared.R;
import com.lorlemex.util.FDP;
import com.nordeLio.infra.DataConstants;
import com.nordeLio.ApplicationContext;
import com.nordeLio.base.NordeLioBaseActivity;

public class NavigationLayoutWrapper implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Bundle key under which mCurrentPosition is kept across recreation.
     */
    private static String CURRENT_POSITION = "NAV_DRAWER_CURRENT_POSTION";
    /**
     * Comes from the application context in wrap. It stays null when that context is not an
     * ApplicationContext.
     */
    NavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener;
    NordeLioBaseActivity activity;
    /**
     * Drawer item id for the page being shown. It is 0 through the two-argument wrap, which
     * matches no named screen.
     */
    int navigationItemId;

    /**
     * Set only by build when a drawer is requested. While it is null, onResume does nothing.
     */
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Id of the last drawer item picked. It is saved into and restored from the Bundle, and
     * configureDrawer checks it again when it is above 0.
     */
    private int mCurrentPosition;

    private Observer<Capabilities> capabilitiesObserver;

    public NavigationLayoutWrapper(Bundle bundle) {
        // A null bundle (first launch) leaves the position at 0, so no saved item is checked again
        // later.
        if (null != bundle) {
            mCurrentPosition = bundle.getInt(CURRENT_POSITION);
        }
    }

    /**
     * Marks this page's item as checked each time the activity resumes. Without a drawer or
     * navigation view it does nothing.
     */
    public void onResume(){
        if(drawerLayout!=null){
            NavigationView navigationView = (NavigationView)drawerLayout.findViewById(R.id.nav_view);
            if(navigationView!=null){
                navigationView.setCheckedItem(getNavigationItemId());
            }
        }
    }

    /**
     * Runs through the destroy action that setActionBar registers with the activity. It
     * unregisters only when an observer has been set.
     */
    public void onDestroy(){
        if(capabilitiesObserver!=null){
            CapabilitiesService capabilitiesService = CapabilitiesService.getInstance(activity);
            capabilitiesService.unregister(capabilitiesObserver);
        }
    }

    public void onSaveInstanceState(Bundle bundle){
        bundle.putInt(CURRENT_POSITION, mCurrentPosition);
    }

    /**
     * The drawer closes before anything else is decided, so it shuts even when the current page is
     * picked again.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawerLayout = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
        if(drawerLayout!=null){
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        int newItemId = item.getItemId();
        // The position is stored before the same-page check, so picking the current page again
        // still updates the saved state.
        mCurrentPosition = newItemId;
        logSegmentForMenuItems(newItemId, getNavigationItemId());

        // Example: on a page wrapped with the accounts item id, picking accounts again sends no
        // event and returns true. Per NavigationView's contract, true shows the item as selected,
        // and the application listener is never called.
        if (newItemId == getNavigationItemId()) {
            // Already on correct screen - do nothing
            return(true);
        }

        return navigationItemSelectedListener.onNavigationItemSelected(item);
    }

    /**
     * Data for screen views
     *
     * @param newItemId the id of the newly selected menu item
     * @param oldItemId the id of the current menu item
     */
    private void logSegmentForMenuItems(int newItemId, int oldItemId) {
        // Only real page changes report an event.
        if (newItemId == oldItemId) {
            return;
        }
        // The new screen name goes first and the previous one second.
        Segment.Companion.getInstance().sendPageEvent(
                activity,
                getScreenNameByIndex(newItemId),
                getScreenNameByIndex(oldItemId));
    }

    /**
     * Ids it does not know, including 0, fall back to "overview". The investments item reports
     * "accounts".
     */
    private static String getScreenNameByIndex(int menuItemId) {
        if (menuItemId == R.id.mint_nav_overview) {
            return "overview";
        } else if (menuItemId == R.id.mint_nav_accounts) {
            return "accounts";
        } else if (menuItemId == R.id.mint_nav_budgets) {
            return "budgets";
        } else if (menuItemId == R.id.mint_nav_investments) {
            return "accounts";
        } else if (menuItemId == R.id.mint_nav_settings) {
            return "settings";
        } else {
            return "overview";
        }
    }



    /**
     * Defaults are: navigation shown, item id 0, no drawer and up navigation on.
     */
    public NavigationLayoutWrapper wrap(NordeLioBaseActivity activity, int layoutId){
        return wrap(activity,layoutId,true,0,false);
    }

    /**
     * Unlike the two-argument form, this one adds a drawer and keeps up navigation on.
     */
    public NavigationLayoutWrapper wrap(NordeLioBaseActivity activity, int layoutId, boolean showNavigation, int navigationItemId){
        return wrap(activity,layoutId,showNavigation,navigationItemId,true);
    }

    public NavigationLayoutWrapper wrap(NordeLioBaseActivity activity, int layoutId, boolean showNavigation, int navigationItemId, boolean addDrawer){
        return wrap(activity,layoutId,showNavigation,navigationItemId,addDrawer,true);
    }

    public NavigationLayoutWrapper wrap(NordeLioBaseActivity activity, int layoutId, boolean showNavigation, int navigationItemId, boolean addDrawer, boolean upNavigation) {
        this.activity = activity;
        this.navigationItemId = navigationItemId;

        // When the check fails, only a warning is logged and the item listener stays null. build
        // still casts the application context.
        if(activity.getApplicationContext() instanceof  ApplicationContext) {
            navigationItemSelectedListener = ((ApplicationContext) activity.getApplicationContext()).getOnNavigationItemSelectedListener();
        } else {
            Log.w(NavigationLayoutWrapper.class.getSimpleName(),
                    "Application context is not implementing com.nordeLio.ApplicationContext," +
                            " this may result in crash or unwanted behavior");
        }


        // build reads this.activity throughout, so the fields above must be set before it runs.
        build(layoutId, showNavigation, addDrawer, upNavigation);
        return this;
    }

    private int getNavigationItemId(){
        return navigationItemId;
    }


    /**
     * Precondition: activity has been set by wrap. It picks the root layout, fits the toolbar,
     * adds the page layout at index 0, then sets up the action bar and drawer, and finally hides
     * the bottom navigation if unsupported.
     */
    public void build(int layoutId, boolean showNavigation, boolean hasDrawerLayout, boolean upNavigation) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        // This flag chooses the themed toolbar over the default one. On the no-drawer path it also
        // sets a flat app bar and the status bar style.
        boolean theme = activity.applyMercuryTheme();
        ViewGroup coordinatorLayout;
        ViewGroup result = null;
        // With a drawer, the drawer layout becomes the content view. Without one, the main layout
        // is set directly and its status bar is styled here, because the drawer path does not
        // style it.
        if(hasDrawerLayout) {
            activity.setContentView(R.layout.mint_drawer_layout);
            drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
            coordinatorLayout = drawerLayout;
        } else {
            activity.setContentView(R.layout.mint_main_layout);
            coordinatorLayout = (ViewGroup) activity.findViewById(R.id.coordinatorLayout);
            AppBarLayout appBarLayout = (AppBarLayout)activity.findViewById(R.id.appBarLayout);
            if(theme) {
                setAppBarElevation(activity, appBarLayout, false);
            }
            setStatusBarColor(activity, theme, false, false, false,false, false);
        }

        if (null != drawerLayout) {
            result = (ViewGroup)inflater.inflate(R.layout.mint_main_layout, drawerLayout, false);
            // Index 0 makes the main layout the drawer's first child, which DrawerLayout lays out
            // as content beneath the navigation view.
            drawerLayout.addView(result, 0);
        } else {
            result = coordinatorLayout;
        }

        CoordinatorLayout coordLayout = (CoordinatorLayout) result.findViewById(R.id.coordinatorLayout);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) result.findViewById(R.id.collapsing_toolbar);
        ApplicationContext appContext = (ApplicationContext) activity.getApplicationContext();
        // Themed: the themed toolbar, pinned with scroll flags 0. Default on phones: the default
        // toolbar, which scrolls away and comes back on any upward scroll. On tablets without the
        // theme, the toolbar already in the layout is kept. Without showNavigation, the collapsing
        // toolbar is only emptied.
        if(theme){
            if (null != collapsingToolbar) {
                collapsingToolbar.removeAllViews();
                if (showNavigation) {
                    View toolbar = inflater.inflate(R.layout.mint_toolbar_mercury, coordinatorLayout, false);
                    collapsingToolbar.addView(toolbar);
                    // Scroll flags change only when supports(100030) is true. Otherwise the flags
                    // from the layout stay in place.
                    if (appContext.supports(100030)){
                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                        params.setScrollFlags(0);
                    }
                }
            }
        }else if (!appContext.isTablet()) {
            if (null != collapsingToolbar) {
                collapsingToolbar.removeAllViews();
                if (showNavigation) {
                    View toolbar = inflater.inflate(R.layout.mint_toolbar_v4, coordinatorLayout, false);
                    collapsingToolbar.addView(toolbar);
                    if (appContext.supports(100030)){
                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL|AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                    }
                }
            }
        }

        ViewGroup container = (ViewGroup) result.findViewById(R.id.contentContainer);

        // Pages without a contentContainer go directly into the coordinator. There,
        // ScrollingViewBehavior keeps them below the app bar and moves them as it scrolls.
        if (null != container) {
            container.addView(inflater.inflate(layoutId, container, false), 0);
        } else {
            View fragment = inflater.inflate(layoutId, coordLayout, false);
            coordLayout.addView(fragment, 0);
            CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) fragment.getLayoutParams();
            param.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        }

        // Without navigation the toolbar has been removed. setActionBar is then skipped, so the
        // destroy hook that unregisters observers is never installed either.
        if (showNavigation) {
            setActionBar(activity, upNavigation, theme);
        }

        // configureDrawer relies on drawerLayout having been set above.
        if (hasDrawerLayout) {
            configureDrawer();
        }

        // This runs last, so the bottom navigation is already inflated when it is hidden.
        if (activity.getApplicationContext() instanceof  ApplicationContext &&
                !((ApplicationContext) activity.getApplicationContext()).supportBottomNav()) {
            hideNavigation();
        }
    }



    /**
     * This and the next overload pass false for the green and plum options.
     */
    public void updateToolbarStyle(NordeLioBaseActivity activity, boolean upNavigation, boolean isNew, boolean theme){
        updateToolbarStyle(activity,upNavigation,isNew,theme,false,false);
    }

    public void updateToolbarStyle(final NordeLioBaseActivity activity, boolean upNavigation, boolean isNew, boolean theme, boolean isGreen) {
        updateToolbarStyle(activity,upNavigation,isNew,theme,isGreen,false);
    }

    public void updateToolbarStyle(final NordeLioBaseActivity activity, boolean upNavigation, boolean isNew, boolean theme, boolean isGreen, boolean isPlum) {
        // With enabled false, the themed branch gives a transparent status bar over the hero
        // background. Otherwise the green, plum or default colors apply.
        setStatusBarColor(activity, theme, false,isGreen, isPlum, false, false);
        final ViewGroup coordinatorLayout = (ViewGroup) activity.findViewById(R.id.coordinatorLayout);
        // If there is no coordinatorLayout in the current content view, only the status bar is
        // changed.
        if (null != coordinatorLayout) {
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) coordinatorLayout.findViewById(R.id.collapsing_toolbar);
            AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.appBarLayout);
            setAppBarElevation(activity, appBarLayout, isNew);
            setUpCollapsingToolbar(activity, isNew, theme, coordinatorLayout, collapsingToolbar);
            setActionBar(activity, upNavigation, theme);
        }
    }


    public void updateToolbarStyleForPremium(NordeLioBaseActivity activity, boolean upNavigation, boolean theme, boolean isGreen, boolean isPlum) {
        // isPlum and isGreen fill the dark-variant slots, so they pick the darker plum and green
        // colors. setActionBar always gets theme true, whatever the theme argument is.
        setStatusBarColor(activity, theme, false,false, false, isPlum, isGreen);
        setActionBar(activity, upNavigation, true);
    }

    /**
     * Themed: the themed toolbar, pinned. Not themed with isNew: the white toolbar, which scrolls
     * away and comes back on upward scroll. Not themed without isNew: the toolbar is left as it
     * is.
     */
    private void setUpCollapsingToolbar(NordeLioBaseActivity activity, boolean isNew, boolean theme, final ViewGroup coordinatorLayout, CollapsingToolbarLayout collapsingToolbar) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ApplicationContext appContext = (ApplicationContext) activity.getApplicationContext();
        if (theme) {
            if (null != collapsingToolbar) {
                collapsingToolbar.removeAllViews();
                View toolbar = inflater.inflate(R.layout.mint_toolbar_mercury, coordinatorLayout, false);
                collapsingToolbar.addView(toolbar);
                if (appContext.supports(100030)) {
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                    params.setScrollFlags(0);
                }
            }
        } else {
            if (isNew) {
                if (null != collapsingToolbar) {
                    collapsingToolbar.removeAllViews();
                    View toolbar = inflater.inflate(R.layout.mint_toolbar_mercury_v4_white, coordinatorLayout, false);
                    collapsingToolbar.addView(toolbar);
                    if (appContext.supports(100030)) {
                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL|AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                    }
                }
            }
        }
    }

    /**
     * isNew selects the elevated state animator, and otherwise the unelevated one. appBarLayout
     * must not be null.
     */
    private void setAppBarElevation(NordeLioBaseActivity activity, AppBarLayout appBarLayout, boolean isNew) {
        if (isNew) {
            appBarLayout.setStateListAnimator(AnimatorInflater.loadStateListAnimator(activity, R.animator.appbar_elevated_animator));
        } else {
            appBarLayout.setStateListAnimator(AnimatorInflater.loadStateListAnimator(activity, R.animator.appbar_unelevated_animator));
        }
    }

    /**
     * Precondition: drawerLayout is non-null. build calls this only on its drawer path.
     */
    private void configureDrawer() {

        final NavigationView navigationView = (NavigationView) drawerLayout.findViewById(R.id.nav_view);
        ((com.intuit.service.ApplicationContext)activity.getApplicationContext()).configureNavigationView(navigationView);
        Toolbar toolbar = (Toolbar)drawerLayout.findViewById(R.id.toolbar);
        // When a toolbar is found, the toggle uses it so the drawer icon sits inside it. Otherwise
        // the toggle works through the action bar.
        if(toolbar!=null){
            drawerToggle = new ActionBarDrawerToggle(
                    activity,
                    drawerLayout,
                    toolbar,
                    R.string.nav_drawer_open,
                    R.string.nav_drawer_close);
        }else{
            drawerToggle = new ActionBarDrawerToggle(
                    activity,
                    drawerLayout,
                    R.string.nav_drawer_open,
                    R.string.nav_drawer_close);
        }
        // The current page's item is checked again before every draw, so the check holds even if
        // other code changes it. Returning true lets the draw go ahead.
        navigationView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                navigationView.setCheckedItem(getNavigationItemId());
                return true;
            }
        });

        navigationView.setNavigationItemSelectedListener(this);
        // The toggle is registered as a listener so its icon follows the drawer's slide. syncState
        // below sets that icon to the drawer's present state.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}
            @Override
            public void onDrawerOpened(View drawerView) {
                ((com.intuit.service.ApplicationContext)activity.getApplicationContext()).configureNavigationView(navigationView);

            }
            @Override
            public void onDrawerClosed(View drawerView) {}
            @Override
            public void onDrawerStateChanged(int newState) {}
        });
        drawerToggle.syncState();



        final TextView mEmail = (TextView) navigationView.getHeaderView(0).findViewById(R.id.email);
        // The header's email field is cleared until the username arrives.
        mEmail.setText("");
        // getUsername runs on a background thread. onPostExecute runs on the main thread and
        // writes the text only if the activity is not finishing. Any exception from the header
        // lookup is logged.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return ((ApplicationContext) activity.getApplicationContext()).getAuthorizationClient().getUsername();
            }

            @Override
            protected void onPostExecute(String email) {
                super.onPostExecute(email);
                if (!activity.isFinishing()) {
                    try {
                        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.email)).setText(email);
                    } catch (Exception e){
                        Log.e(NavigationLayoutWrapper.class.getSimpleName(), "Can't display email address", e);
                    }
                }
            }
        }.execute();

        // Checks the item saved before recreation again. A value of 0 means nothing was saved.
        if (mCurrentPosition > 0) {
            navigationView.getMenu().findItem(mCurrentPosition).setChecked(true);
        }
    }

    /**
     * Static form for a PreferenceActivity. It builds the main layout without a parent, adds the
     * default toolbar if either flag is set, inserts the page and sets the content view. It sets
     * up no action bar, drawer or destroy hook.
     */
    public static void wrap(PreferenceActivity activity, int layoutId, boolean showNavigation, boolean upNavigation) {
        ViewGroup result = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.mint_main_layout, null);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)result.findViewById(R.id.coordinatorLayout);

        ViewGroup container = (ViewGroup) result.findViewById(R.id.contentContainer);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) result.findViewById(R.id.collapsing_toolbar);

        if ((upNavigation || showNavigation) && null != collapsingToolbar) {
            collapsingToolbar.removeAllViews();
            View toolbar = LayoutInflater.from(activity).inflate(R.layout.mint_toolbar_v4, coordinatorLayout, false);
            collapsingToolbar.addView(toolbar);
        }
        if (null != container) {
            container.addView(LayoutInflater.from(activity).inflate(layoutId, container, false), 0);
        } else {
            View fragment = LayoutInflater.from(activity).inflate(layoutId, coordinatorLayout, false);
            coordinatorLayout.addView(fragment, 0);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)fragment.getLayoutParams();
            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        }

        activity.setContentView(result);
        // upNavigation fills the theme slot. If it is true, the bar is gray with the light-status
        // flag. If it is false, the default branch applies.
        setStatusBarColor(activity, upNavigation, true, false, false, false, false);

    }

    /**
     * Order of precedence: theme (split by enabled), then green, plum, plum dark, green dark,
     * tablet, and finally the default. Only the first flag that is true counts.
     */
    private static void setStatusBarColor(Activity activity, boolean theme, boolean enabled, boolean isGreen, boolean isPlum, boolean isPlumDark, boolean isGreenDark) {
        Window window = activity.getWindow();
        // The status bar color takes effect only when the window draws system bar backgrounds and
        // the status bar is not translucent, so both flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (theme) {
            if (enabled) {
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.mercury_gray_05));
                // Passing a single flag replaces all other system UI visibility flags on the decor
                // view.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
                window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.mercury_hero_background));
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (isGreen) {
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.mercury_green_06));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (isPlum) {
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.mercury_plum_01));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // The two calls together leave the decor view's system UI visibility flags at
                // zero. The same holds in the next two branches.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (isPlumDark) {
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.mercury_plum_03));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (isGreenDark) {
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.mercury_green_03));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else if (((ApplicationContext) activity.getApplicationContext()).isTablet()) {
                // The tablet branch reads the color through Resources and leaves the system UI
                // flags unchanged.
                window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color));
            }
            else {
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_color_v4));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Instance variant that takes an explicit color resource. darkIcons true clears only the
     * light-status flag. false replaces all flags with it.
     */
    public void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(activity, color));
        if (darkIcons) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * If a toolbar exists, it is flattened, made the support action bar and given an overflow icon
     * that matches the theme. Up navigation then follows the flag, and the destroy hook is
     * registered before the activity's own setup runs.
     */
    public void setActionBar(NordeLioBaseActivity activity, boolean upNavigation, boolean theme) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setElevation(0);
            activity.setSupportActionBar(toolbar);
            if (theme) {
                toolbar.setOverflowIcon(activity.getResources().getDrawable(R.drawable.ic_action_add_mercury));
            } else {
                toolbar.setOverflowIcon(activity.getResources().getDrawable(R.drawable.ic_action_add_dark));
            }
        }

        ActionBar actionBar = activity.getSupportActionBar();
        if(null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(upNavigation);
            actionBar.setHomeButtonEnabled(upNavigation);
        }
        // Every call gives the activity a runnable that calls onDestroy, which unregisters the
        // capabilities observer.
        activity.setOnDestroyAction(new Runnable() {
            @Override
            public void run() {
                onDestroy();
            }
        });
        activity.setupActionBar();
    }

    /**
     * Does nothing when the layout has no view with the navigation id.
     */
    public void hideNavigation(){
        View bottomNav = activity.findViewById(R.id.navigation);
        if (bottomNav!=null){
            bottomNav.setVisibility(View.GONE);
        }
    }

    /**
     * MintSights pages draw their own app bar (the overview's app bar card and its overflow menu),
     * so the wrapper's app bar is hidden.
     */
    public NavigationLayoutWrapper enableMintSightSBehavior() {
        hideAppBar();
        return this;
    }

    /**
     * Pins the minimized FDP drawer (FDPMinimizerLayout, shown while connections await their
     * channel migration) to the bottom of the page. Whenever it shows or hides,
     * BROADCAST_STICKY_DISPLAYED tells the page under FDP.Constants.DRAWER_ENABLED, so the page
     * can make room for it.
     */
    public NavigationLayoutWrapper enableFdpBottomStickyDrawer() {
        // The drawer starts as GONE, which matches the listener's starting state, so nothing is
        // broadcast until it first changes.
        final FDPMinimizerLayout drawer = new FDPMinimizerLayout(activity, null);
        Bundle tag = new Bundle();
        tag.putBoolean(FDP.Constants.FDP_CHANNEL_OVERVIEW_TAG, true);
        drawer.setTag(tag);
        drawer.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        ((ViewGroup) activity.findViewById(R.id.coordinatorLayout)).addView(drawer, params);
        drawer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int shown = View.GONE;

            @Override
            public void onGlobalLayout() {
                // A broadcast goes out only when visibility changes. Example: GONE to VISIBLE
                // sends true, and later layouts while it stays VISIBLE send nothing. VISIBLE to
                // GONE, or to INVISIBLE, sends false.
                if (drawer.getVisibility() != shown) {
                    shown = drawer.getVisibility();
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(
                            new Intent(DataConstants.BROADCAST_STICKY_DISPLAYED)
                                    .putExtra(FDP.Constants.DRAWER_ENABLED, shown == View.VISIBLE));
                }
            }
        });
        return this;
    }

    public void hideAppBar()
    {
        // Assumes the layout has an appBarLayout. The status bar is colored gray7 with the
        // light-status flag, which replaces the other flags.
        activity.findViewById(R.id.appBarLayout).setVisibility(View.GONE);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(activity.getResources().getColor(R.color.gray7));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
