package com.intuit.spc.authorization.util

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Holds an activity in its current orientation while a system prompt is up, so a rotation does
 * not recreate the screen under it; unlock gives back the orientation it had before.
 */
class ScreenOrientationLocker {
    private var previousOrientation: Int? = null

    fun lock(activity: Activity?) {
        if (activity == null || previousOrientation != null) return
        previousOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    fun unlock(activity: Activity?) {
        val orientation = previousOrientation ?: return
        activity?.requestedOrientation = orientation
        previousOrientation = null
    }
}
