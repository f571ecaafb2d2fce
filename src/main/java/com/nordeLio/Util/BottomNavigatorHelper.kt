package com.nordeLio.Util

/**
 * Process-wide flag shared by every screen. It defaults to showing navigation.
 */
object BottomNavigatorHelper {
    /**
     * Handle bottom navigation, visibility of bottom navigation can be set with isBottomNavigationHidden
     */
    var isBottomNavigationHidden: Boolean = false
}
