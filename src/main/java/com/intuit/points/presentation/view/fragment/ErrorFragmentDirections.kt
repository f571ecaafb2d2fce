/*
 * Supplies the argument-free navigation action from the error screen to the loading screen; the
 * private constructor leaves the companion function as the only entry point.
 */
package com.intuit.points.presentation.view.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.points.R

class ErrorFragmentDirections private constructor() {
  companion object {
    fun actionErrorFragmentToLoadingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_error_fragment_to_loading_fragment)
  }
}
