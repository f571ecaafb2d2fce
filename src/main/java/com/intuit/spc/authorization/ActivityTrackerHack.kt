package com.intuit.spc.authorization

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps a weak reference to the activity last resumed, for the work (FIDO deregistration, user
 * change clean-up) that needs an activity but is started outside one.
 */
class ActivityTrackerHack : Application.ActivityLifecycleCallbacks {

    var activityReference: WeakReference<Activity> = WeakReference(null)
        private set

    override fun onActivityResumed(activity: Activity) {
        activityReference = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activityReference.get() === activity) {
            activityReference = WeakReference(null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
