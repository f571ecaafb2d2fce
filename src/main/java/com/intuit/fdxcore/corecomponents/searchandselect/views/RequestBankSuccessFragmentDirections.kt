/*
 * Supplies the action from the success screen back to the provider search screen; it takes no
 * arguments and has no instances.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R

class RequestBankSuccessFragmentDirections private constructor() {
    companion object {
        fun actionRequestBankSuccessFragmentToSearchSelectProviderFragment():
      NavDirections =
      ActionOnlyNavDirections(R.id.action_requestBankSuccessFragment_to_searchSelectProviderFragment)
    }
}
