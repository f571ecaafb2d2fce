/*
 * Builds the navigation actions from the search-select screen. The targets are the auth-provider
 * screen with a provider id, the error screen with an optional message, and a request-bank screen
 * with a bank name. Each action is a private data class pairing a fixed action id with a Bundle
 * created per getArguments call. Callers reach them only through the companion factories, as
 * NavDirections.
 */
package com.intuit.fdxcore.banking.accountverificationflow.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R

public class AcVerificationFlowSearchSelectProviderFragmentDirections private constructor() {
  private data class ActionSearchSelectToAuthProviderFragment(
    public val providerId: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_searchSelect_to_AuthProviderFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("providerId", this.providerId)
      return result
    }
  }

  /**
   * This action writes its message under the same "error_message" key as the auth-provider
   * screen's error action.
   */
  private data class ActionSearchSelectToErrorFragment(
    public val errorMessage: String? = null
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_searchSelect_to_errorFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("error_message", this.errorMessage)
      return result
    }
  }

  private data class ActionSearchSelectToRequestBankFragment(
    public val bankName: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_searchSelect_to_requestBankFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The keys mix styles ("providerId" versus "bank_name"), so each must be copied exactly when
      // reading or changing arguments.
      result.putString("bank_name", this.bankName)
      return result
    }
  }

  public companion object {
    public fun actionSearchSelectToAuthProviderFragment(providerId: String): NavDirections =
        ActionSearchSelectToAuthProviderFragment(providerId)

    /**
     * The default null lets callers navigate to the error screen without supplying any message.
     */
    public fun actionSearchSelectToErrorFragment(errorMessage: String? = null): NavDirections =
        ActionSearchSelectToErrorFragment(errorMessage)

    public fun actionSearchSelectToRequestBankFragment(bankName: String): NavDirections =
        ActionSearchSelectToRequestBankFragment(bankName)
  }
}
