/*
 * Keeps the bottom navigation bar of every activity in step through activity lifecycle callbacks
 * registered on the application. On start it inflates one of two menus if the bar is still empty.
 * On resume configure() sets the bar's visibility, its optional items, the alerts badge, the
 * selected tab and the tap listener. On pause it removes the listener. The selected tab is a
 * static value shared by all activities and also written into each activity's intent. A tap
 * reports analytics and starts the target activity with CLEAR_TOP, and previousSelectedTab names
 * the tab being left for page tracking.
 */
package com.lorlemex.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorlemex.core.R;
import com.lorlemex.core.mintlive.base.MintLive;
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity;
import com.lorlemex.core.mintlive.buttonDesign.ButtonDesign;
import com.lorlemex.navigation.MintBottomNavigationView;
import com.lorlemex.core.notifications.AlertsActivity;
import com.lorlemex.core.offers.OffersActivity;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.cache.MintUserPreference;
import com.nordeLio.LayoutUtils.BottomNavigationContent;
import com.nordeLio.badge.BadgeView;

import java.util.Objects;

public class BottomNavigationConfigurator {

    /**
     * Menu item id of the selected tab, shared by all activities. It starts at 0, is updated by
     * configure when the activity or its intent supplies an id, and is updated on every tab tap.
     */
    private static int selected;

    /**
     * Only the started, resumed and paused hooks do any work. Each one looks up the bar by
     * R.id.navigation and skips activities that have no bar.
     */
    private static Application.ActivityLifecycleCallbacks activityLifecycleListener = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            MintBottomNavigationView bottomNavigationView = activity.findViewById(R.id.navigation);
            // Inflates only when the menu is empty, so starting the same activity again does not
            // add the items a second time.
            if (bottomNavigationView != null && bottomNavigationView.getMenu().size() == 0) {
                // v4 mode uses its own menu and sets color state lists for icon tint and text; the
                // other mode inflates the other menu and leaves the colors unchanged.
                if (ApplicationMode.Companion.getInstance(activity).isV4()) {
                    bottomNavigationView.inflateMenu(R.menu.my_navigation_items_v4);
                    bottomNavigationView.setItemIconTintList(activity.getResources().getColorStateList(R.drawable.bottom_navigation_colors_4));
                    bottomNavigationView.setItemTextColor(activity.getResources().getColorStateList(R.drawable.bottom_navigation_colors_4));
                } else {
                    bottomNavigationView.inflateMenu(R.menu.my_navigation_items);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            MintBottomNavigationView bottomNavigationView = activity.findViewById(R.id.navigation);
            if (bottomNavigationView != null) {
                // Runs on every resume, so the badge, selection and listener are applied again
                // each time the activity returns to the front.
                configure(bottomNavigationView, activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            MintBottomNavigationView bottomNavigationView = activity.findViewById(R.id.navigation);
            if (bottomNavigationView != null) {
                // A paused activity's bar stops handling taps until the next resume attaches a new
                // listener.
                bottomNavigationView.setOnNavigationItemSelectedListener(null);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @SuppressLint("ResourceType")
    public static void configure(final MintBottomNavigationView bottomNavigationView, final Activity activity) {

        // Without delegate support for 100001 the whole bar is hidden and none of the later steps
        // run.
        if (!App.getDelegate().supports(100001)) {
            bottomNavigationView.setVisibility(View.GONE);
            return;
        }

        // Without support for 55 the offers item is removed, and it stays removed because the menu
        // is inflated again only when it is empty.
        if (!App.getDelegate().supports(55)) {
            bottomNavigationView.getMenu().removeItem(R.id.action_offers);
        }

        // && binds tighter than ||, so the item shows when the live feature is enabled and either
        // the overview-fab sub-feature is on with the preference parsing as true, or the
        // bottom-navigation sub-feature is on. A missing preference parses as false.
        if (MintLive.Companion.getInstance().isEnabled() &&

                (Boolean.parseBoolean(MintUserPreference.Companion.getInstance(activity).getString("mint.live.fab.to.nav"))
                        && MintLive.Companion.getInstance().isSubFeatureEnabled(ButtonDesign.Companion.getOverviewFab()) ||
                        MintLive.Companion.getInstance().isSubFeatureEnabled(ButtonDesign.Companion.getBottomNavigation())) &&
                        bottomNavigationView != null) {

            // Every call that reaches this line, on every resume, reports another displayed event.
            bottomNavigationView.getMenu().findItem(R.id.action_live_help).setVisible(true);
            MintLive.Companion.getInstance().reportEvent(App.getInstance(), new Event("MintLiveExpertHelpDisplayed"), "bottomNavigation");
            // Label padding is cleared only in this branch, when the extra live-help item is
            // shown.
            removeBottomNavItemPadding(bottomNavigationView);
        }

        BottomNavigationItemView alertsItem = bottomNavigationView.findViewById(R.id.action_alerts);
        // The badge_label lookup prevents a second badge on later calls, and the alerts screen
        // itself gets no badge.
        if (alertsItem.findViewById(R.id.badge_label) == null && !(activity instanceof AlertsActivity)) {
            BadgeView alertsBadge = new BadgeView(bottomNavigationView.getContext());
            alertsBadge.addTo(alertsItem, AlertBadgeViewModel.getInstance());
        }

        // The old listener is removed before setSelectedItemId below so that changing the
        // selection does not trigger a tap.
        bottomNavigationView.setOnNavigationItemSelectedListener(null);

        Intent intent = activity != null ? activity.getIntent() : null;

        // An activity implementing BottomNavigationContent chooses its own tab. Otherwise a
        // positive intent extra wins. If neither applies, the static value stays, so an activity
        // opened without the extra shows the tab that was last tapped.
        if (activity instanceof BottomNavigationContent) {
            selected = ((BottomNavigationContent) activity).getBottomNavigationItem();
        } else if (intent != null) {
            int pieceSelected = intent.getIntExtra(BottomNavigationConfigurator.class.getSimpleName() + ".SELECTED", 0);
            if (pieceSelected > 0) {
                selected = pieceSelected;
            }
        }
        if (selected != bottomNavigationView.getSelectedItemId()) {
            bottomNavigationView.setSelectedItemId(selected);
        }
        // Writing the id back to the intent lets this activity restore its own tab on a later
        // resume, even after another activity changes the static value.
        if (intent != null) {
            intent.putExtra(BottomNavigationConfigurator.class.getSimpleName() + ".SELECTED", selected);
        }
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.enableItemShiftingMode(false);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // The activity's own options-item handler sees the tap before any analytics or
                // navigation happens.
                activity.onOptionsItemSelected(item);

                Intent intent = null;

                final int id = item.getItemId();
                // currentId keeps the tab being left and is used only to name it in page events;
                // selected changes before the target activity starts.
                int currentId = selected;
                selected = id;

                MixpanelEvent mpe = new MixpanelEvent("tab bar");

                // Each branch sends a page event naming the new tab and the one being left, tags
                // the analytics event with the tab and builds an explicit intent. An unmatched id
                // leaves intent null, so only the tab event is reported.
                if (id == com.lorlemex.shared.R.id.action_alerts) {
                    Segment.Companion.getInstance().sendPageEvent(activity, "alerts", previousSelectedTab(activity, currentId) );
                    intent = new Intent();
                    intent.setClass(bottomNavigationView.getContext(), AlertsActivity.class);
                    mpe.addProp("tab", "alert");
                    // The unread count is read from the badge model at the moment of the tap.
                    mpe.addProp("unread alerts", AlertBadgeViewModel.getInstance().getValue());
                } else if (id == com.lorlemex.shared.R.id.action_overview) {
                    Segment.Companion.getInstance().sendPageEvent(activity, "overview", previousSelectedTab(activity, currentId));
                    intent = new Intent();
                    mpe.addProp("tab", "overview");
                    // The overview target is a class name looked up from the application mode, so
                    // it can differ between modes.
                    intent.setClassName(bottomNavigationView.getContext(), ApplicationMode.Companion.getInstance(activity).getByFeature("Overview"));
                } else if (id == com.lorlemex.shared.R.id.action_offers) {
                    Segment.Companion.getInstance().sendPageEvent(activity, "offers", previousSelectedTab(activity, currentId));
                    mpe.addProp("tab", "offers");
                    intent = new Intent();
                    intent.setClass(bottomNavigationView.getContext(), OffersActivity.class);
                } else if (id == com.lorlemex.shared.R.id.action_live_help) {
                    SegmentInOnePlace.INSTANCE.trackPageEvent(activity, previousSelectedTab(activity, currentId), "mint_live", "mint_live", null);
                    // requireNonNull throws a NullPointerException here if no experiment is set,
                    // instead of building the recipe name.
                    SegmentInOnePlace.INSTANCE.trackLiveExpertsEngaged(activity, "overview", "overview", "mint_live_recipe_" + Objects.requireNonNull(MintLive.Companion.getInstance().getExperiment()).getRecipe(), "icon", "Live Expert Advice", "footer");
                    mpe.addProp("tab", "live help");
                    MintLive.Companion.getInstance().reportEvent(activity, new Event("MintLiveExpertHelpTriggered"), "bottomNavigation");
                    MintLive.Companion.getInstance().setSource(activity.getTitle().toString());
                    intent = new Intent();
                    intent.putExtra("pageExperience", "bottomNavigation");
                    intent.putExtra("parent", "mint_live");
                    intent.putExtra("scope_area", "mint_live");
                    intent.setClass(bottomNavigationView.getContext(), MintLiveActivity.class);
                } else if (id == com.lorlemex.shared.R.id.action_settings) {
                    mpe.addProp("tab", "settings");
                    Segment.Companion.getInstance().sendPageEvent(activity, "settings", previousSelectedTab(activity, currentId));
                    intent = new Intent();
                    intent.setClassName(bottomNavigationView.getContext(), MintConstants.ACTIVITY_SETTINGS);
                }

                Reporter.getInstance(activity).reportEvent(mpe);

                if (null != intent) {
                    // If the target already runs in the task, the activities above it are finished
                    // instead of a new copy being stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("source", "Bottom Navigation");
                    bottomNavigationView.getContext().startActivity(intent);
                    // Both paths return false, so the view does not mark the tapped item selected
                    // itself; the target activity's configure call sets the selection.
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Each call adds the same listener to the application again.
     */
    public static void registerActivityLifecycleCallbacks() {
        App.getInstance().registerActivityLifecycleCallbacks(activityLifecycleListener);
    }

    /**
     * Returns the name of the screen being left. A 'screen' extra in the intent wins, then the
     * settings activity's own tracking name, then a name mapped from currentId. An unknown id,
     * such as the initial 0, gives 'overview'.
     */
    private static String previousSelectedTab(Activity activity, int currentId) {

        Intent intent = activity.getIntent();
        String source = null;
        if (intent != null) {
            source = intent.getStringExtra("screen");
            if (source != null) {
                return source;
            }
        }

        if(activity instanceof MintPrefsActivity){
            MintPrefsActivity mintSettingsActivity = (MintPrefsActivity) activity;
            return mintSettingsActivity.getSegmentTrackingName();
        }

        String result = null;
        if (currentId == com.lorlemex.shared.R.id.action_alerts) {
            result = "alerts";
        } else if (currentId == com.lorlemex.shared.R.id.action_overview) {
            result = "overview";
        } else if (currentId == com.lorlemex.shared.R.id.action_offers) {
            result = "offers";
        } else if (currentId == com.lorlemex.shared.R.id.action_live_help) {
            result = "mint_live";
        } else if (currentId == com.lorlemex.shared.R.id.action_settings) {
            result = "settings";
        }
        if (result == null) {
            result = "overview";
        }

        return result;
    }

    /**
     * Removes the padding of the large label in each bottom navigation item view.
     */
    public static void removeBottomNavItemPadding(BottomNavigationView mBottomNav) {
        // Treats the bar's first child as the menu view and casts every child of it to an item
        // view. A label that is missing or is not a TextView is skipped.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) mBottomNav.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            View view = bottomNavigationMenuView.getChildAt(i);
            BottomNavigationItemView bottomNavigationItemView = (BottomNavigationItemView) view;
            View label = bottomNavigationItemView.findViewById(R.id.largeLabel);
            if (label instanceof TextView) {
                ((TextView) label).setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * A null view is ignored, and GONE hides the bar and also frees its layout space.
     */
    public static void showBottomNav(BottomNavigationView navigationView, boolean show){
        if (navigationView != null){
            if (show){
                navigationView.setVisibility(View.VISIBLE);
            } else {
                navigationView.setVisibility(View.GONE);
            }
        }
    }
}
