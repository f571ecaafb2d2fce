package com.intuit.iip.common.util.extensions

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Lets the activity follow the device's rotation again after it was held in one orientation.
 */
fun Activity.reEnableRotation() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

/**
 * The orientation the activity is shown in now (Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE).
 */
val Activity.currentOrientation: Int
    get() = resources.configuration.orientation
