/*
 * Builds the NavDirections for three navigation actions: to a PSD2 screen with provider details,
 * to an error screen with an optional message, and to an OAuth web view with a URL. Each private
 * data class pairs an action id from R.id with a Bundle of its arguments. The outer constructor
 * and the action classes are private, so callers reach these actions only through the companion's
 * factory functions.
 */
package com.intuit.fdxcore.banking.fixconnectionflow.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import java.io.Serializable

public class FixFlowAuthProviderFragmentDirections private constructor() {
  private data class ActionFixFlowOAuthFragmentToPsd2Fragment(
    public val providerDetails: ProviderDetailModel
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_fixFlowOAuthFragment_to_psd2Fragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked first and Serializable second. If ProviderDetailModel implements
        // neither, the exception is thrown only when getArguments is called during navigation, not
        // when the action is created.
        if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putParcelable("providerDetails", this.providerDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putSerializable("providerDetails", this.providerDetails as Serializable)
        } else {
          throw UnsupportedOperationException(ProviderDetailModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionFixFlowOAuthFragmentToErrorFragment(
    public val errorMessage: String? = null
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_fixFlowOAuthFragment_to_errorFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The key is written even when errorMessage is null, so the error destination finds
        // "error_message" present with a null value.
        result.putString("error_message", this.errorMessage)
        return result
      }
  }

  private data class ActionAuthProviderFragmentToOauthWebViewFragment(
    public val url: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_authProviderFragment_to_oauthWebViewFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  public companion object {
    public fun actionFixFlowOAuthFragmentToPsd2Fragment(providerDetails: ProviderDetailModel):
        NavDirections = ActionFixFlowOAuthFragmentToPsd2Fragment(providerDetails)

    /**
     * The null default lets callers open the error screen without a message.
     */
    public fun actionFixFlowOAuthFragmentToErrorFragment(errorMessage: String? = null):
        NavDirections = ActionFixFlowOAuthFragmentToErrorFragment(errorMessage)

    public fun actionAuthProviderFragmentToOauthWebViewFragment(url: String): NavDirections =
        ActionAuthProviderFragmentToOauthWebViewFragment(url)
  }
}
