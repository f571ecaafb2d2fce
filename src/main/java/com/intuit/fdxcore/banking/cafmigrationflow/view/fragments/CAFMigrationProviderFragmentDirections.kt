/*
 * Supplies the navigation action from the provider screen to the error fragment. The private
 * constructor leaves the companion factory as the only entry point.
 */
package com.intuit.fdxcore.banking.cafmigrationflow.view.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.intuit.fdxcore.R

class CAFMigrationProviderFragmentDirections private constructor() {
  companion object {
    fun actionCafMigrationFlowToErrorFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_cafMigrationFlow_to_errorFragment)
  }
}
