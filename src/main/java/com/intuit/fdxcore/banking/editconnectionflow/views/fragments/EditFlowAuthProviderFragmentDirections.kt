/*
 * Builds the navigation requests that lead away from the edit-flow auth provider screen: to an
 * OAuth web view, to an error screen and to a PSD2 screen. Callers use the companion factory
 * functions, each of which wraps its argument in a private data class. The navigation component
 * then reads getActionId to pick the destination and getArguments to fill that destination's
 * argument Bundle.
 */
package com.intuit.fdxcore.banking.editconnectionflow.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import java.io.Serializable

public class EditFlowAuthProviderFragmentDirections private constructor() {
  private data class ActionAuthProviderFragmentToOauthWebViewFragment(
    private val url: String
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_authProviderFragment_to_oauthWebViewFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Each Bundle key is the argument name the destination looks up, so renaming a key on one
        // side breaks the lookup on the other.
        result.putString("url", this.url)
        return result
      }
  }

  private data class ActionAuthProviderFragmentEditFlowToErrorFragment(
    private val errorMessage: String?
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_authProviderFragmentEditFlow_to_errorFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // A null message is stored as a null entry under "error_message". The factory defaults the
        // message to null, so the error screen can be reached without one.
        result.putString("error_message", this.errorMessage)
        return result
      }
  }

  private data class ActionOAuthProviderToPsd2Fragment(
    private val providerDetails: ProviderDetailModel
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_oAuthProvider_to_psd2Fragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, then Serializable. If ProviderDetailModel implements neither,
        // the UnsupportedOperationException is thrown when the arguments are built during
        // navigation, not when the directions object is created.
        if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putParcelable("providerDetails", this.providerDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putSerializable("providerDetails", this.providerDetails as Serializable)
        } else {
          throw UnsupportedOperationException(ProviderDetailModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionAuthProviderFragmentToOauthWebViewFragment(url: String): NavDirections =
        ActionAuthProviderFragmentToOauthWebViewFragment(url)

    public fun actionAuthProviderFragmentEditFlowToErrorFragment(errorMessage: String? = null):
        NavDirections = ActionAuthProviderFragmentEditFlowToErrorFragment(errorMessage)

    public fun actionOAuthProviderToPsd2Fragment(providerDetails: ProviderDetailModel):
        NavDirections = ActionOAuthProviderToPsd2Fragment(providerDetails)
  }
}
