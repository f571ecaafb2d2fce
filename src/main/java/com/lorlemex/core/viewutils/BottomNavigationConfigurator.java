/*
 * Puts the shared bottom navigation bar on every activity by way of application lifecycle
 * callbacks. When an activity starts, an empty bar gets a menu chosen by application mode. On
 * resume, the bar's visibility is set and configure runs; on pause, its item listener is removed.
 * configure hides or trims items based on delegate support, sets up the this-month and alerts
 * badges, feeds the notification view model from story and sweepstakes view models, restores the
 * selected tab, and installs a listener that reports analytics and starts the tapped tab's
 * activity. The static selected field carries the current tab from one activity to the next, and
 * nothing runs until registerActivityLifecycleCallbacks has been called.
 */
package com.lorlemex.core.viewutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.intuit.storieslib.model.StoryConfig;
import com.lorlemex.core.R;
import com.lorlemex.core.notifications.NotificationListViewModel;
import com.lorlemex.core.notifications.NotificationsActivity;
import com.lorlemex.core.offers.OffersActivity;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.thisMonth.ThisMonthActivity;
import com.lorlemex.core.util.AlertBadgeViewModel;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.navigation.MintBottomNavigationView;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.stories.di.IStoryContainer;
import com.lorlemex.stories.domain.beans.MonthlyInsightsAlert;
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider;
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel;
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModelFactory;
import com.lorlemex.stories.yir.di.YearEndStoryContainer;
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel;
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModelFactory;
import com.lorlemex.sweepstakes.data.repository.SweepstakesRepository;
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModel;
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModelFactory;
import com.nordeLio.LayoutUtils.BottomNavigationContent;
import com.nordeLio.Util.BottomNavigatorHelper;
import com.nordeLio.badge.BadgeView;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.Dispatchers;

public class BottomNavigationConfigurator {
    /**
     * One listener object serves every activity in the application. Each callback looks up the bar
     * by R.id.navigation and does nothing for an activity whose layout has no such view.
     */
    private static Application.ActivityLifecycleCallbacks activityLifecycleListener = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            //do nothing
        }

        @SuppressLint("ResourceType")
        @Override
        public void onActivityStarted(Activity activity) {
            MintBottomNavigationView mintBottomNavigationView = activity.findViewById(R.id.navigation);
            if (mintBottomNavigationView != null) {
                // The menu is inflated only while it is empty, so when a stopped activity starts
                // again its items are not added a second time.
                if (mintBottomNavigationView.getMenu().size() == 0) {
                    boolean isV4 = ApplicationMode.Companion.getInstance(activity).isV4();
                    // Mercury is checked before V4, so a mode that reports both gets the mercury
                    // menu and colours.
                    if (ApplicationMode.Companion.getInstance(activity).isMercury()) {
                        mintBottomNavigationView.inflateMenu(R.menu.my_navigation_items_mercury);
                        mintBottomNavigationView.setItemIconTintList(activity.getResources().getColorStateList(R.drawable.bottom_navigation_colors_mercury));
                        mintBottomNavigationView.setItemTextColor(activity.getResources().getColorStateList(R.drawable.bottom_navigation_colors_mercury));
                    } else if (isV4) {
                        mintBottomNavigationView.inflateMenu(R.menu.my_navigation_items_v4);
                        mintBottomNavigationView.setItemIconTintList(activity.getResources().getColorStateList(R.drawable.bottom_navigation_colors_4));
                        mintBottomNavigationView.setItemTextColor(activity.getResources().getColorStateList(R.drawable.bottom_navigation_colors_4));
                    } else {
                        // The default menu leaves the icon tint and text colours as the view
                        // already has them.
                        mintBottomNavigationView.inflateMenu(R.menu.my_navigation_items);
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            MintBottomNavigationView mintBottomNavigationView = activity.findViewById(R.id.navigation);
            if (mintBottomNavigationView != null) {
                // The hidden flag is read again on every resume, so a change made elsewhere takes
                // effect the next time any activity with a bar resumes.
                int visibility = BottomNavigatorHelper.INSTANCE.isBottomNavigationHidden() ? View.GONE : View.VISIBLE;
                mintBottomNavigationView.setVisibility(visibility);
                // configure runs after the visibility is set, so its own feature check can still
                // hide the bar even when the helper says to show it.
                configure(mintBottomNavigationView, activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            MintBottomNavigationView mintBottomNavigationView = activity.findViewById(R.id.navigation);
            if (mintBottomNavigationView != null) {
                // Removing the listener on pause stops taps on a paused activity's bar from
                // starting navigation. configure attaches a new listener on the next resume.
                mintBottomNavigationView.setOnNavigationItemSelectedListener(null);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            //do nothing
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            //do nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            //do nothing
        }
    };

    /**
     * Holds the last unread count delivered to the notification observer and is shared by every
     * activity. It starts at zero, so no count shows before the first value arrives.
     */
    private static int unReadNotificationCount = 0;
    /**
     * Menu item id of the current tab, shared across activities. It stays 0 until an activity or
     * intent supplies a value or a tab is tapped.
     */
    private static int selected;

    /**
     * The steps run in a fixed order: feature gating, then badges and observers, then a selection
     * restore with the listener removed, and last a new listener. A later step can rely on the
     * menu trimming done earlier.
     */
    @SuppressLint("ResourceType")
    public static void configure(@NonNull final MintBottomNavigationView bottomNavigationView, final Activity activity) {
        // Without support for 100001 the bar is hidden and the method returns early. No listener
        // is attached, so the one removed on pause stays removed.
        if (!App.getDelegate().supports(100001)) {
            bottomNavigationView.setVisibility(View.GONE);
            return;
        }

        if (!App.getDelegate().supports(55)) {
            // This runs on every resume, so the offers item is removed again whenever the menu
            // still holds it.
            bottomNavigationView.getMenu().removeItem(R.id.action_offers);
        }

        // Boolean.parseBoolean returns false for null or for any text other than "true" (case
        // ignored), so a missing preference still shows the pink badge. The badge is never shown
        // on ThisMonthActivity itself. In every other case an existing badge is removed.
        if (ApplicationMode.Companion.getInstance(activity).isMercury() && !Boolean.parseBoolean(MintUserPreference.Companion.getInstance(activity).getString("mint.client.mercury.this.month.tab.clicked")) && !(activity instanceof ThisMonthActivity)) {
            BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.action_this_month);
            badge.setVisible(true);
            badge.setBackgroundColor(ContextCompat.getColor(activity, R.color.mercury_pink_02));
        } else if (bottomNavigationView.getBadge(R.id.action_this_month) != null) {
            bottomNavigationView.removeBadge(R.id.action_this_month);
        }

        if (activity instanceof FragmentActivity) {
            FragmentActivity fragActivity = (FragmentActivity) activity;
            // The owner is the application context cast to ViewModelStoreOwner, so all activities
            // share one view model and one unread count. The cast needs the application object to
            // implement that interface.
            NotificationListViewModel notificationViewModel = new ViewModelProvider(
                    (ViewModelStoreOwner) activity.getApplicationContext(),
                    ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())
            ).get(NotificationListViewModel.class);

            // The observer is bound to this activity's lifecycle. Each new count is stored in the
            // static field and then drawn on this activity's bar, so a count that arrives later
            // still reaches the screen in front.
            notificationViewModel.getUnreadNotificationCount().observe(fragActivity, unreadCount -> {
                unReadNotificationCount = unreadCount;
                updateAlertIcon(bottomNavigationView, activity);
            });
            // initData is called after the observer is registered, so the first count it produces
            // is observed.
            notificationViewModel.initData();

            // Unlike the notification view model, the story and sweepstakes view models are scoped
            // to the activity. They are not created for an activity that is finishing or already
            // destroyed.
            if (!fragActivity.isDestroyed() && !fragActivity.isFinishing()) {
                IStoryContainer monexContainer = MonthlyStoryContainerProvider.INSTANCE.getMonthlyInsightsContainer(fragActivity);
                MonthlyStoryViewModel monthlyStoryViewModel = new ViewModelProvider(
                        fragActivity,
                        new MonthlyStoryViewModelFactory(
                                fragActivity.getApplication(),
                                monexContainer.getFeature(),
                                monexContainer.getDataRepository(),
                                monexContainer.getReporter(),
                                Dispatchers.getIO(),
                                false,
                                monexContainer.getStoriesManager()
                        )).get(MonthlyStoryViewModel.class);

                // A monthly insights alert is passed to the notification list only while the hook
                // is enabled and not dismissed. A null alert for a story is skipped.
                if (monthlyStoryViewModel.isNotificationHookEnabled() && !monthlyStoryViewModel.isNotificationHookDismissed()) {
                    monthlyStoryViewModel.getStoryLiveData().observe(fragActivity, story -> {
                        MonthlyInsightsAlert monthlyInsightsAlert = monthlyStoryViewModel.getMonthlyInsightsAlert(story);
                        if (monthlyInsightsAlert != null) {
                            notificationViewModel.setStories(monthlyInsightsAlert);
                        }
                    });
                }
                // The year-in-review container is built new on each call, while the monthly
                // container comes from its provider.
                IStoryContainer yirContainer = new YearEndStoryContainer(fragActivity);
                YearInReviewViewModel yearInReviewViewModel = new ViewModelProvider(
                        fragActivity,
                        new YearInReviewViewModelFactory(
                                fragActivity.getApplication(),
                                yirContainer.getFeature(),
                                yirContainer.getDataRepository(),
                                yirContainer.getReporter(),
                                Dispatchers.getIO(),
                                false,
                                yirContainer.getStoriesManager()
                        )).get(YearInReviewViewModel.class);

                // This follows the same pattern as the monthly hook: stories flow into the
                // notification list only while the hook is enabled and not dismissed, and a null
                // config is skipped.
                if (yearInReviewViewModel.isNotificationHookEnabled() && !yearInReviewViewModel.isNotificationHookDismissed()) {
                    yearInReviewViewModel.getStoryLiveData().observe(fragActivity, story -> {
                        StoryConfig yirStoryConfig = yearInReviewViewModel.getStoriesConfig(story);
                        if (yirStoryConfig != null) {
                            notificationViewModel.setStories(yirStoryConfig);
                        }
                    });
                }

                SweepstakesViewModel sweepstakesViewModel = new ViewModelProvider(
                        fragActivity,
                        new SweepstakesViewModelFactory(activity.getApplication(),
                                new SweepstakesRepository(activity, Dispatchers.getIO())
                        )).get(SweepstakesViewModel.class);
                // addSweepstakesNotification is called on every observed state that isActive
                // accepts, not just the first one.
                if (sweepstakesViewModel.isEnabled()) {
                    sweepstakesViewModel.getSweepstakesState().observe(fragActivity, state -> {
                        if (sweepstakesViewModel.isActive(state)) {
                            notificationViewModel.addSweepstakesNotification();
                        }
                    });
                }
            }
        }
        //Do not respond to any ItemSelected events while selecting initial item
        bottomNavigationView.setOnNavigationItemSelectedListener(null);
        // intent is null only when activity is null.
        final Intent intent = (null == activity) ? null : activity.getIntent();
        // The tab is chosen in this order: an activity implementing BottomNavigationContent, then
        // a positive saved extra, and otherwise the static value left by the previous activity.
        // For example, after the alerts tab is tapped, a new activity with no extra (read as 0)
        // that is not BottomNavigationContent still highlights alerts.
        if (activity instanceof BottomNavigationContent) {
            selected = ((BottomNavigationContent) activity).getBottomNavigationItem();
        } else if (null != intent) {
            int saved = intent.getIntExtra("BottomNavigationConfigurator.SELECTED", 0);
            if (saved > 0) {
                selected = saved;
            }
        }
        // The listener is null at this point, so setting the item here highlights the tab without
        // triggering navigation.
        if (selected != bottomNavigationView.getSelectedItemId()) {
            bottomNavigationView.setSelectedItemId(selected);
        }
        if (null != intent) {
            // Writing the choice back into the intent lets a later resume of this activity restore
            // its own tab, even after another activity has changed the static value.
            intent.putExtra("BottomNavigationConfigurator.SELECTED", selected);
        }

        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.enableItemShiftingMode(false);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The activity sees the item first through onOptionsItemSelected. Its return value
                // is ignored and navigation goes ahead anyway.
                activity.onOptionsItemSelected(item);

                Intent navigateTo = null;
                final int currentSelection = item.getItemId();

                // Remember the previously selected tab for page tracking
                final int selectionBeforeNavigation = selected;
                // selected is updated before the new activity starts, so that activity's configure
                // finds this tab even when it has no saved extra.
                selected = currentSelection;
                // One event is built for each tap. Only the branches below add a "tab" property,
                // so an item matched by no branch is reported without one and starts nothing.
                MixpanelEvent mixpanelEvent = new MixpanelEvent("tab bar");

                // The alerts, overview, offers and settings ids come from com.lorlemex.shared.R,
                // while this-month uses this module's R.
                if (currentSelection == com.lorlemex.shared.R.id.action_alerts) {

                    // The previous-screen name is worked out from the tab that was selected before
                    // this tap, not from currentSelection.
                    Segment.Companion.getInstance().sendPageEvent(activity, "alerts", previousSelectedTab(activity, selectionBeforeNavigation));
                    navigateTo = new Intent();
                    navigateTo.setClass(bottomNavigationView.getContext(), NotificationsActivity.class);
                    navigateTo.putExtra("previous_page", previousSelectedTab(activity, selectionBeforeNavigation));
                    navigateTo.putExtra("bottom_tab_clicked", true);
                    Map<String, String> segmentEventMap = new HashMap<>();
                    segmentEventMap.put("scope_area", "overview");
                    segmentEventMap.put("screen", "overview");
                    segmentEventMap.put("action", "engaged");
                    segmentEventMap.put("object", "content");
                    segmentEventMap.put("ui_action", "engaged");
                    segmentEventMap.put("ui_object", "icon");
                    segmentEventMap.put("ui_object_detail", String.format("goto|%s", "notifications"));

                    mixpanelEvent.addProp("tab", "alert");
                    // The unread alerts value is read from AlertBadgeViewModel, not from
                    // unReadNotificationCount.
                    mixpanelEvent.addProp("unread alerts", AlertBadgeViewModel.getInstance().getValue());
                } else if (currentSelection == com.lorlemex.shared.R.id.action_overview) {

                    Segment.Companion.getInstance().sendPageEvent(activity, "overview", previousSelectedTab(activity, selectionBeforeNavigation));
                    navigateTo = new Intent();
                    if (ApplicationMode.Companion.getInstance(activity).isMercury()) {
                        mixpanelEvent.addProp("tab", "mercury_overview");
                        mixpanelEvent.addProp("isMercury", "true");
                    } else mixpanelEvent.addProp("tab", "overview");
                    // The overview target is resolved by class name through the application mode,
                    // so each mode can open a different activity.
                    navigateTo.setClassName(bottomNavigationView.getContext(), ApplicationMode.Companion.getInstance(activity).getByFeature("Overview"));
                } else if (currentSelection == R.id.action_this_month) {
                    if (ApplicationMode.Companion.getInstance(activity).isMercury()) {
                        mixpanelEvent.addProp("tab", "mercury_this_month");
                        mixpanelEvent.addProp("isMercury", "true");
                    } else mixpanelEvent.addProp("tab", "this_month");
                    navigateTo = new Intent();
                    navigateTo.setClass(bottomNavigationView.getContext(), ThisMonthActivity.class);
                } else if (currentSelection == com.lorlemex.shared.R.id.action_offers) {
                    Segment.Companion.getInstance().sendPageEvent(activity, "offers", previousSelectedTab(activity, selectionBeforeNavigation));

                    if (ApplicationMode.Companion.getInstance(activity).isMercury()) {
                        mixpanelEvent.addProp("tab", "mercury_offers");
                        mixpanelEvent.addProp("isMercury", "true");
                    } else mixpanelEvent.addProp("tab", "offers");

                    navigateTo = new Intent();
                    navigateTo.setClass(bottomNavigationView.getContext(), OffersActivity.class);
                } else if (currentSelection == com.lorlemex.shared.R.id.action_settings) {
                    if (ApplicationMode.Companion.getInstance(activity).isMercury()) {
                        mixpanelEvent.addProp("tab", "mercury_settings");
                        mixpanelEvent.addProp("isMercury", "true");
                    } else mixpanelEvent.addProp("tab", "settings");

                    Segment.Companion.getInstance().sendPageEvent(activity, "settings", previousSelectedTab(activity, selectionBeforeNavigation));
                    //Do not pass the selection intent to setting activity
                    navigateTo = new Intent();
                    // The settings activity is started by class name from a constant.
                    navigateTo.setClassName(bottomNavigationView.getContext(), MintConstants.ACTIVITY_SETTINGS);
                }

                // The item's title text is used as the goto detail, so a tab titled "Offers" is
                // tracked as "goto|Offers".
                trackBottomNavigation(activity, item.getTitle().toString());
                Reporter.getInstance(activity).reportEvent(mixpanelEvent);

                if (navigateTo != null) {
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance
                    // of the target in the task rather than stacking another copy on top.
                    navigateTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    navigateTo.putExtra("source", "Bottom Navigation");
                    // The bar's context is used to start the target activity.
                    bottomNavigationView.getContext().startActivity(navigateTo);
                }

                // Returning false leaves the tapped item unselected on this bar. The highlight
                // comes from configure on the target activity, which reads the updated selected.
                return false;
            }

        });

    }

    /**
     * Must be called for the lifecycle listener to run. Each call registers the same listener
     * again, so every callback then runs once per registration.
     */
    public static void registerActivityLifecycleCallbacks(){
        App.getInstance().registerActivityLifecycleCallbacks(activityLifecycleListener);
    }

    /**
     * The name is chosen in this order: the intent's "screen" extra, then a MintPrefsActivity's
     * tracking name, then the previous tab id mapped to a name, and otherwise "overview". For
     * example, a previous selection of the this-month id matches no case and returns "overview".
     */
    private static String previousSelectedTab(final Activity activity, final int selectionBeforeNavigation) {
        Intent intent = activity.getIntent();
        String screen;
        if (intent != null) {
            screen = intent.getStringExtra("screen");
            if (screen != null) {
                return screen;
            } else if (activity instanceof MintPrefsActivity){
                return ((MintPrefsActivity) activity).getSegmentTrackingName();
            } else if (selectionBeforeNavigation == com.lorlemex.shared.R.id.action_alerts) {
                return "alerts";
            } else if (selectionBeforeNavigation == com.lorlemex.shared.R.id.action_overview) {
               return "overview";
            } else if (selectionBeforeNavigation == com.lorlemex.shared.R.id.action_offers) {
                return "offers";
            } else if (selectionBeforeNavigation == com.lorlemex.shared.R.id.action_settings) {
                return "settings";
            } else {
                return "overview";
            }
        } else if (activity instanceof MintPrefsActivity){
            return ((MintPrefsActivity) activity).getSegmentTrackingName();
        } else if (selectionBeforeNavigation == com.lorlemex.shared.R.id.action_alerts) {
            return "alerts";
        } else if (selectionBeforeNavigation == com.lorlemex.shared.R.id.action_overview) {
            return "overview";
        } else if (selectionBeforeNavigation == com.lorlemex.shared.R.id.action_offers) {
            return "offers";
        } else if (selectionBeforeNavigation == com.lorlemex.shared.R.id.action_settings) {
            return "settings";
        } else {
            return "overview";
        }
    }

    /**
     * Assumes the first child is a BottomNavigationMenuView and every child of it is an item view;
     * either cast throws otherwise. Only the large label's padding is cleared.
     */
    public static void removeBottomNavItemPadding(BottomNavigationView bnv) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bnv.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView iv = (BottomNavigationItemView) menuView.getChildAt(i);
            View largeLabelView = iv.findViewById(R.id.largeLabel);
            if (largeLabelView instanceof TextView) {
                TextView textView = (TextView) largeLabelView;
                textView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * A null bar is ignored. Hiding uses GONE, so the bar gives up its layout space.
     */
    public static void showBottomNav(final BottomNavigationView bnv, boolean show) {
        if (null != bnv) {
            if (show) {
                bnv.setVisibility(View.VISIBLE);
            } else {
                bnv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The badge_label lookup is how an existing badge is detected, so a BadgeView is added at most
     * once per item view. When the menu has no alerts item, nothing is drawn.
     */
    private static void updateAlertIcon(@NonNull MintBottomNavigationView bottomNavigationView, Activity activity) {
        // Check if we already have a badge to update, if not create one and update it
        BottomNavigationItemView v = bottomNavigationView.findViewById(R.id.action_alerts);
        if (v != null) {
            if (v.findViewById(R.id.badge_label) == null) {
                View badge = new BadgeView(bottomNavigationView.getContext());
                v.addView(badge);
            }

            updateAlertBadgeNumber(v, activity);
        }
    }

    private static void updateAlertBadgeNumber(BottomNavigationItemView v, Activity activity) {
        TextView t = v.findViewById(R.id.badge_label);
        // The text is always updated, but it shows only for a positive count outside
        // NotificationsActivity. For example, a count of 3 on NotificationsActivity sets "3" but
        // stays INVISIBLE, which keeps its layout space.
        boolean show = unReadNotificationCount > 0 && !(activity instanceof NotificationsActivity);
        t.setText(Integer.toString(unReadNotificationCount));
        t.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // The mercury background is set in mercury mode and is not reset here in other modes.
        if (ApplicationMode.Companion.getInstance(activity).isMercury())
            t.setBackgroundResource(R.drawable.circle_red_badge_mercury);
    }

    /**
     * A null activity skips tracking. The map is an anonymous HashMap subclass filled in its
     * initializer block, with "mode" set to "auto" on every event.
     */
    private static void trackBottomNavigation(Activity activity, String gotoAction) {
        if (activity != null) {
            SegmentInOnePlace.INSTANCE.trackEvent(activity, new HashMap<String, String>() {
                {
                    put("scope_area", "overview");
                    put("screen", "overview");
                    put("action", "engaged");
                    put("object", "content");
                    put("ui_action", "engaged");
                    put("ui_object", "icon");
                    put("ui_object_detail", "goto|" + gotoAction);
                    put("mode", "auto");
                }
            });
        }
    }

}
