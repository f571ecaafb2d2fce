// Stand-in for com.braze.BrazeActivityLifecycleCallbackListener (Braze android-sdk-ui; served, but its
// resources do not compile with the aapt 1 that builds this app's resources): opens a Braze session when an
// activity starts and closes it when the activity stops, through the served android-sdk-base, skipping the
// activity classes in the blocklist; in-app messages (the UI part) are not shown.
package com.braze;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;

public class BrazeActivityLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    private final Set<Class<?>> sessionHandlingBlocklist;

    public BrazeActivityLifecycleCallbackListener(Set<Class<?>> sessionHandlingBlocklist) {
        this.sessionHandlingBlocklist = sessionHandlingBlocklist != null ? sessionHandlingBlocklist : Collections.emptySet();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!sessionHandlingBlocklist.contains(activity.getClass())) {
            Braze.getInstance(activity.getApplicationContext()).openSession(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!sessionHandlingBlocklist.contains(activity.getClass())) {
            Braze.getInstance(activity.getApplicationContext()).closeSession(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
