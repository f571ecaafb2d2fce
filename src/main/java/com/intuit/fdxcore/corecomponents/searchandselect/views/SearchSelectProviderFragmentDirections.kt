/*
 * Builds NavDirections for the three navigation actions that leave the search-and-select screen:
 * requesting a bank, authorizing a provider, or showing an error. Callers go through the companion
 * factories because the data classes are private. Each direction returns its action id and puts
 * its one argument into a new Bundle under a fixed key.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.os.Bundle

import androidx.navigation.NavDirections

import com.intuit.fdxcore.R

class SearchSelectProviderFragmentDirections private constructor() {
  private data class ActionSearchSelectToRequestBankFragment(
    val bankName: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_searchSelect_to_requestBankFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("bank_name", this.bankName)
        return result
      }
  }

  private data class ActionSearchSelectToAuthProviderFragment(
    val providerId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_searchSelect_to_AuthProviderFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("providerId", this.providerId)
        return result
      }
  }

  /**
   * errorMessage may be null, and putString then stores null under error_message, so the key is
   * still present in the Bundle.
   */
  private data class ActionSearchSelectToErrorFragment(
    val errorMessage: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_searchSelect_to_errorFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("error_message", this.errorMessage)
        return result
      }
  }

  /**
   * The factories return the NavDirections interface, so the concrete classes stay private.
   */
  companion object {
    fun actionSearchSelectToRequestBankFragment(bankName: String): NavDirections =
        ActionSearchSelectToRequestBankFragment(bankName)

    fun actionSearchSelectToAuthProviderFragment(providerId: String): NavDirections =
        ActionSearchSelectToAuthProviderFragment(providerId)

    fun actionSearchSelectToErrorFragment(errorMessage: String? = null): NavDirections =
        ActionSearchSelectToErrorFragment(errorMessage)
  }
}
