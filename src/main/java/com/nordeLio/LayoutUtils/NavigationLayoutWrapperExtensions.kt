/*
 * Extension functions on NavigationLayoutWrapper that style the toolbar and status bar for a
 * NordeLioBaseActivity. Each public colour function passes exactly one true flag to the private
 * six-flag updateToolbarStyle, which picks a single branch. The two custom functions instead apply
 * the default style through updateToolbar, then set a status-bar colour chosen by the caller, and
 * finally call setActionBar with true.
 */
package com.nordeLio.LayoutUtils

import android.app.Activity
import androidx.annotation.ColorRes
import com.lorlemex.shared.R
import com.nordeLio.base.NordeLioBaseActivity

/**
 * Light and Dark differ only in the last boolean given to setStatusBarColor: false here, true in
 * the Dark variant. In both, the custom colour is written after the default toolbar style has been
 * applied.
 */
fun NavigationLayoutWrapper.setStatusBarCustomLight(activity: NordeLioBaseActivity, withUpNav: Boolean, @ColorRes customColor: Int) {
    updateToolbar(activity, withUpNav)
    setStatusBarColor(activity as Activity, customColor, false)
    setActionBar(activity, withUpNav, true)
}

fun NavigationLayoutWrapper.setStatusBarCustomDark(activity: NordeLioBaseActivity, withUpNav: Boolean, @ColorRes customColor: Int) {
    updateToolbar(activity, withUpNav)
    setStatusBarColor(activity as Activity, customColor, true)
    setActionBar(activity, withUpNav, true)
}

/**
 * Passes all four colour flags as false, so updateToolbarStyle takes its else branch and hands off
 * to the four-argument overload.
 */
private fun NavigationLayoutWrapper.updateToolbar(
    activity: NordeLioBaseActivity,
    withUpNav: Boolean
) {
    updateToolbarStyle(
        activity, withUpNav, withWhiteBackground = false, withGreenBackground = false,
        withBlueBackground = false, withPlumBackground = false
    )
}

/**
 * Only the white flag is true, so the when picks the branch that sets the white status bar with
 * the true flag.
 */
fun NavigationLayoutWrapper.updateToolbarWhite(
    activity: NordeLioBaseActivity,
    withUpNav: Boolean
) {
    updateToolbarStyle(
        activity, withUpNav, withWhiteBackground = true, withGreenBackground = false,
        withBlueBackground = false, withPlumBackground = false
    )
}

fun NavigationLayoutWrapper.updateToolbarGreen(
    activity: NordeLioBaseActivity,
    withUpNav: Boolean
) {
    updateToolbarStyle(
        activity, withUpNav, withWhiteBackground = false, withGreenBackground = true,
        withBlueBackground = false, withPlumBackground = false
    )
}

fun NavigationLayoutWrapper.updateToolbarBlue(
    activity: NordeLioBaseActivity,
    withUpNav: Boolean
) {
    updateToolbarStyle(
        activity, withUpNav, withWhiteBackground = false, withGreenBackground = false,
        withBlueBackground = true, withPlumBackground = false
    )
}

fun NavigationLayoutWrapper.updateToolbarPlum(
    activity: NordeLioBaseActivity,
    withUpNav: Boolean
) {
    updateToolbarStyle(
        activity, withUpNav, withWhiteBackground = false, withGreenBackground = false,
        withBlueBackground = false, withPlumBackground = true
    )
}

/**
 * Green and plum take the wrapper's own green and plum status bars; white and blue colour the
 * status bar (dark icons on white); with no colour chosen, the default toolbar style applies.
 */
private fun NavigationLayoutWrapper.updateToolbarStyle(
    activity: NordeLioBaseActivity,
    withUpNav: Boolean,
    withWhiteBackground: Boolean,
    withGreenBackground: Boolean,
    withBlueBackground: Boolean,
    withPlumBackground: Boolean
) {
    // Branches are checked in the order green, plum, white, blue, so only the first true flag
    // counts. For example, green and white both true would take the green branch.
    when {
        withGreenBackground -> updateToolbarStyle(activity, withUpNav, false, false, true, false)
        withPlumBackground -> updateToolbarStyle(activity, withUpNav, false, false, false, true)
        withWhiteBackground -> setStatusBarColor(activity as Activity, R.color.white, true)
        withBlueBackground -> setStatusBarColor(activity as Activity, R.color.mercury_blue_04, false)
        else -> updateToolbarStyle(activity, withUpNav, false, false)
    }
}
