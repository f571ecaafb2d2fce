/*
 * Navigates by action id only while the nav controller's current destination is this fragment's
 * own class, whether it is a fragment or a dialog destination. Otherwise the call is silently
 * ignored, so calling it again after the destination has changed does nothing.
 */
package com.lorlemex.budgets.ftu.util

import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

fun Fragment.navigate(direction: Int) {
    val navController = findNavController()
    // A destination of any other navigator type yields null here and so never matches.
    val destinationClassName = (navController.currentDestination as? FragmentNavigator.Destination)?.className
        ?: (navController.currentDestination as? DialogFragmentNavigator.Destination)?.className
    // Only navigate while this fragment is still the current destination
    if (destinationClassName == javaClass.name) {
        navController.navigate(ActionOnlyNavDirections(direction))
    }
}
