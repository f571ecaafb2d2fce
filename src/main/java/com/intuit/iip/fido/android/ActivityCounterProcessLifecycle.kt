package com.intuit.iip.fido.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells the [observer] when the application comes to the foreground (its first activity starts)
 * and goes to the background (its last started activity stops), by counting started activities.
 */
class ActivityCounterProcessLifecycle(private val observer: Observer) : Application.ActivityLifecycleCallbacks {

    interface Observer {
        fun appEnteredForeground()

        fun appEnteredBackground()
    }

    private var startedActivityCount = 0

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        if (startedActivityCount == 1) {
            observer.appEnteredForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A configuration change stops the old activity after the new one started, so the count
        // does not reach zero during a rotation.
        if (startedActivityCount > 0) {
            startedActivityCount--
            if (startedActivityCount == 0) {
                observer.appEnteredBackground()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
