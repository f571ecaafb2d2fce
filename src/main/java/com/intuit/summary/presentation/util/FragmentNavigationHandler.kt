/*
 * Contract for a component that navigates to a given FragmentDestination.
 */
package com.intuit.summary.presentation.util

interface FragmentNavigationHandler {
    fun navigateTo(destination: FragmentDestination)
}
