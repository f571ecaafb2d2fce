package com.lorlemex.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.RawRes;

import com.intuit.mobile.png.sdk.PushNotifications;
import com.intuit.mobile.png.sdk.UserTypeEnum;
import com.intuit.service.Log;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.core.R;
import com.lorlemex.core.account.MinBalancesFragment;
import com.lorlemex.core.overview.LoginActivity;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintProperties;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.integrations.MinCheckAppFragment;
import com.omniture.AppMeasurement;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The core screens' side of the application delegate: where sign-in starts, which cards the
 * overview shows, the launch source, and the runnables that run when a session ends. It follows
 * the activities of the application (the application registers it for their lifecycle): the last
 * one resumed, and how many are started. A session ends when the last started activity stops.
 */
public abstract class CoreDelegate extends App.Delegate implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "CoreDelegate";
    private static final String URI_SCHEME = "mint";

    private final Set<Runnable> sessionRunnables = new LinkedHashSet<>();
    private WeakReference<Activity> lastSeenActivity = new WeakReference<>(null);
    private int startedActivities = 0;
    private String source;

    public CoreDelegate(Application application) {
        super(application);
    }

    public static CoreDelegate getInstance() {
        return (CoreDelegate) App.getDelegate();
    }

    /**
     * Points the intent (a new one when null) at the login screen and returns it.
     */
    public Intent setLoginIntent(Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClassName(App.getInstance(), MintUtils.getActivityName(LoginActivity.class.getName()));
        return intent;
    }

    /**
     * A screen is started only while one of the app's activities is started, so a callback that
     * completes after the user has left the app does not bring a screen up.
     */
    public boolean startingActivity(Intent intent) {
        return startedActivities > 0;
    }

    /**
     * The layout to inflate for the given one. The tablet variant of a layout, named with the
     * "_xlarge" suffix, replaces it on tablets when it exists.
     */
    public int convertResourceId(int resourceId) {
        if (!MintUtils.isTablet()) {
            return resourceId;
        }
        Context context = App.getInstance();
        String name = context.getResources().getResourceEntryName(resourceId) + "_xlarge";
        String type = context.getResources().getResourceTypeName(resourceId);
        int tabletId = context.getResources().getIdentifier(name, type, context.getPackageName());
        return tabletId != 0 ? tabletId : resourceId;
    }

    /**
     * Where the current launch came from ("user launch", "widget", "push" ...), null until set.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUriScheme() {
        return URI_SCHEME;
    }

    /**
     * Adds a runnable that runs once when the session ends. Adding the same runnable twice keeps
     * one entry.
     */
    public void addSessionRunnable(Runnable runnable) {
        synchronized (sessionRunnables) {
            sessionRunnables.add(runnable);
        }
    }

    public void removeSessionRunnable(Runnable runnable) {
        synchronized (sessionRunnables) {
            sessionRunnables.remove(runnable);
        }
    }

    private void runSessionRunnables() {
        List<Runnable> runnables;
        synchronized (sessionRunnables) {
            runnables = new ArrayList<>(sessionRunnables);
            sessionRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }

    /** The date the user's account was created (the core App's reading of it). */
    public java.util.Date getCreationDate() {
        return com.lorlemex.core.base.App.getInstance().getCreationDate();
    }

    public Activity getLastSeenActivity() {
        return lastSeenActivity.get();
    }

    public void setLastSeenActivity(Activity activity) {
        lastSeenActivity = new WeakReference<>(activity);
    }

    /**
     * Registers the signed-in user's device for push notifications, against the production
     * service only in the production environment.
     */
    public void registerForPush() {
        Long userId = MintSharedPreferences.getUserId();
        if (userId == null || userId == 0L) {
            return;
        }
        Context context = App.getInstance();
        PushNotifications.register(context, context.getString(R.string.mint_push_project_id),
                String.valueOf(userId), null, UserTypeEnum.OTHER,
                context.getString(R.string.mint_push_sender_id),
                IdentityEnvironment.PROD.name().equalsIgnoreCase(MintSharedPreferences.getEnvironment()));
    }

    /**
     * Handles a mint://integrations/... link; the CHECK integration is the one the app knows.
     */
    public void processIntegration(Activity activity, Uri uri) {
        if ("/check".equals(uri.getPath())) {
            MinCheckAppFragment.onIntegrationClick(activity, uri);
        } else {
            Log.w(TAG, "Unknown integration " + uri);
        }
    }

    @Override
    public void tracePage(String page) {
        MintOmnitureTrackingUtility.tracePage(page);
    }

    /**
     * Called after a page view was sent; it names the page as the current tracked screen.
     */
    public void onTrack(AppMeasurement measurement) {
        setSegmentScreen(measurement.pageName);
    }

    public String getTrackingProductName() {
        return App.getInstance().getString(R.string.mint_tracking_product_name);
    }

    /** The product name page views are reported under: the tracking product name. */
    public String getOmnitureProductName() {
        return getTrackingProductName();
    }

    /** The measurement account page views go to, from the app's properties. */
    public String getOmnitureAppName() {
        return MintProperties.getOmnitureAppName(App.getInstance());
    }

    /** Whether the app's properties turn page-view tracking on. */
    public boolean isTrackingEnabled() {
        return MintProperties.isTrackingEnabled(App.getInstance());
    }

    /**
     * Last change to a page view before it is sent; the measurement is sent as this returns it.
     * The app's own delegate adds nothing, so it goes out as built.
     */
    public AppMeasurement adjustAppMeasurement(AppMeasurement measurement) {
        return measurement;
    }

    /**
     * The widget options matter only when one of the app's widgets is on the home screen.
     */
    public boolean showWidgetOption() {
        int[] widgetIds = com.lorlemex.core.widget.BaseWidgetProvider.getWidgetIds(App.getInstance());
        return widgetIds != null && widgetIds.length > 0;
    }

    /**
     * The overview's cards: the ones listed in the raw resource, in the order and selection of
     * the user's configuration.
     */
    public List<CardFragmentFactory> getPhoneDashboardFragments(@RawRes int resId) {
        return new CardListBuilder().sortableBuild(resId);
    }

    public List<CardFragmentFactory> getPhoneUpdatesFragments() {
        return new CardListBuilder().build(R.raw.overview);
    }

    public List<CardFragmentFactory> getTabletDashboardFragments() {
        return new CardListBuilder().sortableBuild(R.raw.overview);
    }

    public int[] getPhoneBalanceFragmentAccounts() {
        return new int[] {
                MinBalancesFragment.BALANCE_ROW_CASH,
                MinBalancesFragment.BALANCE_ROW_CREDIT_CARD,
                MinBalancesFragment.BALANCE_ROW_LOAN,
                MinBalancesFragment.BALANCE_ROW_INVESTMENT,
                MinBalancesFragment.BALANCE_ROW_PROPERTY
        };
    }

    public int[] getTabletBalanceFragmentAccounts() {
        return getPhoneBalanceFragmentAccounts();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setLastSeenActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities <= 0 && !activity.isChangingConfigurations()) {
            startedActivities = 0;
            runSessionRunnables();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (lastSeenActivity.get() == activity) {
            lastSeenActivity.clear();
        }
    }
}
