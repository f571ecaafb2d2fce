/*
 * Turns activity lifecycle callbacks into background and foreground notifications for registered
 * listeners, using the shared isPaused flag. Every pause notifies all listeners and sets the flag.
 * A resume notifies them only while the flag is set, then clears it. getInstance must be given the
 * Application for any callbacks to arrive.
 */
package com.intuit.o11yrumandroid.performance.background

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.intuit.o11yrumandroid.performance.util.Logger

object BackgroundEventManager : Application.ActivityLifecycleCallbacks {
    private val listenersList: MutableList<LifeCycleStateListener> = mutableListOf()
    private var isPaused = false
    private var TAG = "BackgroundEventManager"
    fun getInstance(application: Application): BackgroundEventManager {
        // This registers again on every call, with no check for an earlier registration.
        application.registerActivityLifecycleCallbacks(this)
        return this
    }

    fun registerListener(listener: LifeCycleStateListener) {
        listenersList.add(listener)
    }

    fun unRegisterListener(listener: LifeCycleStateListener) {
        listenersList.remove(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity ) {
        // For example, opening activity B from A fires A's pause (background, flag set) and then
        // B's resume (foreground, flag cleared). Navigating inside the app therefore produces both
        // notifications.
        if (isPaused) {
            Logger.logToLocal(
                TAG, "onActivityResumed Activity is back to foreground"
            )
            listenersList.forEach {
                it.cameToForeground()
            }
            // Clearing the flag means a second resume without a pause in between sends no further
            // foreground notification.
            isPaused = false
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.logToLocal(
            TAG, "onActivityPaused Activity went to background"
        )
        listenersList.forEach {
            it.wentToBackground()
        }
        isPaused = true
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    interface LifeCycleStateListener {
        fun wentToBackground()
        fun cameToForeground()
    }
}
