/*
 * Builds the navigation actions that leave the account verification flow's auth-provider screen.
 * There are three targets: an OAuth web view given a URL, an error screen given an optional
 * message, and a PSD2 screen given provider details. Callers get an action only from the companion
 * factories, typed as NavDirections. Each private data class pairs one fixed action id with a
 * Bundle that is built fresh on every getArguments call.
 */
package com.intuit.fdxcore.banking.accountverificationflow.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its companion functions are
 * used.
 */
class AcVerificationFlowAuthProviderFragmentDirections private constructor() {
  private data class ActionAvFlowAuthProviderFragmentToOauthWebViewFragment(
    val url: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_avFlowAuthProviderFragment_to_oauthWebViewFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      return result
    }
  }

  private data class ActionAvFlowAuthProviderFragmentToErrorFragment(
    val errorMessage: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_avFlowAuthProviderFragment_to_errorFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null message is still written, as a null value under "error_message".
      result.putString("error_message", this.errorMessage)
      return result
    }
  }

  private data class ActionAvFlowAuthProviderFragmentToPsd2Fragment(
    val providerDetails: ProviderDetailModel
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_avFlowAuthProviderFragment_to_psd2Fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The Parcelable check runs first, so a model implementing both Parcelable and Serializable
      // is stored as a Parcelable.
      if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
        result.putParcelable("providerDetails", this.providerDetails as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
        result.putSerializable("providerDetails", this.providerDetails as Serializable)
      } else {
        // This fails when the arguments are read during navigation, not when the action is created
        // in the companion factory.
        throw UnsupportedOperationException(ProviderDetailModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionAvFlowAuthProviderFragmentToOauthWebViewFragment(url: String): NavDirections =
        ActionAvFlowAuthProviderFragmentToOauthWebViewFragment(url)

    fun actionAvFlowAuthProviderFragmentToErrorFragment(errorMessage: String? = null):
        NavDirections = ActionAvFlowAuthProviderFragmentToErrorFragment(errorMessage)

    fun actionAvFlowAuthProviderFragmentToPsd2Fragment(providerDetails: ProviderDetailModel):
        NavDirections = ActionAvFlowAuthProviderFragmentToPsd2Fragment(providerDetails)
  }
}
