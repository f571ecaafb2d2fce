package com.intuit.points.presentation.view.util

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * navigate to a destination only when the current destination has the expected id
 * @param directions the directions you want to navigate to
 * @param expectedId the id the current destination must have for the navigation to happen
 */
fun NavController.navigate(directions: NavDirections, @IdRes expectedId: Int) {
    // No current destination, or one with a different id, makes the call a silent no-op, so a
    // repeat call after leaving expectedId won't navigate.
    currentDestination?.let { currentDestination ->
        if (currentDestination.id == expectedId) {
            navigate(directions)
        }
    }
}
