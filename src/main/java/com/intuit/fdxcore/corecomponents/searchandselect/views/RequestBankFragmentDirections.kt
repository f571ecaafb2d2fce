/*
 * Supplies the action that leads from the request form to the success screen; it takes no
 * arguments and has no instances.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R

class RequestBankFragmentDirections private constructor() {
    companion object {
        fun actionRequestBankFragmentToRequestBankSuccessFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.action_requestBankFragment_to_requestBankSuccessFragment)
    }
}
