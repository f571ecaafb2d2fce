/*
 * Builds the navigation actions that leave the auth provider screen, each as a private
 * NavDirections data class that pairs a fixed action id with arguments packed into a new Bundle on
 * every getArguments call. Callers cannot build these classes directly because the outer
 * constructor is private; they go through the companion factory methods. The Bundle keys "url",
 * "error_message" and "providerDetails" are the names the destination screens must read their
 * arguments under.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import java.io.Serializable

public class AuthProviderFragmentDirections private constructor() {
  private data class ActionAuthProviderFragmentToOauthWebViewFragment(
    private val url: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_authProviderFragment_to_oauthWebViewFragment

    /**
     * A fresh Bundle per call means a caller that changes the result cannot affect later
     * navigations with the same object.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  private data class ActionAuthProviderFragmentToErrorFragment(
    private val errorMessage: String? = null
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_authProviderFragment_to_errorFragment

    /**
     * A null errorMessage is still stored under "error_message" as a null value, so the key is
     * always present.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("error_message", this.errorMessage)
        return result
      }
  }

  private data class ActionAuthProviderFragmentToPsd2Fragment(
    private val providerDetails: ProviderDetailModel
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_authProviderFragment_to_psd2Fragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The check looks at the declared class, not at the instance, so the same branch is taken
        // on every call whatever the object is.
        if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putParcelable("providerDetails", this.providerDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putSerializable("providerDetails", this.providerDetails as Serializable)
        } else {
          // Reached only if ProviderDetailModel is neither Parcelable nor Serializable, and then
          // it throws on every navigation with this action.
          throw UnsupportedOperationException(ProviderDetailModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionAuthProviderFragmentToCafFragment(
    private val providerDetails: ProviderDetailModel? = null
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_authProviderFragment_to_cafFragment

    /**
     * This variant accepts a null providerDetails, which the nullable casts pass through as a null
     * value. If the model type matches neither interface, nothing is stored and an empty Bundle is
     * returned instead of throwing.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putParcelable("providerDetails", this.providerDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putSerializable("providerDetails", this.providerDetails as Serializable?)
        }
        return result
      }
  }

  /**
   * Produces the same argument Bundle as the CAF action above, but under the separate direct-feed
   * action id.
   */
  private data class ActionDirectfeedAuthProviderFragmentToCafFragment(
    private val providerDetails: ProviderDetailModel? = null
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_directfeed_authProviderFragment_to_cafFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putParcelable("providerDetails", this.providerDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          result.putSerializable("providerDetails", this.providerDetails as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun actionAuthProviderFragmentToOauthWebViewFragment(url: String): NavDirections =
        ActionAuthProviderFragmentToOauthWebViewFragment(url)

    /**
     * Each factory's default matches the data class default, so omitting the argument sends null.
     */
    public fun actionAuthProviderFragmentToErrorFragment(errorMessage: String? = null): NavDirections
        = ActionAuthProviderFragmentToErrorFragment(errorMessage)

    public fun actionAuthProviderFragmentToPsd2Fragment(providerDetails: ProviderDetailModel):
        NavDirections = ActionAuthProviderFragmentToPsd2Fragment(providerDetails)

    public fun actionAuthProviderFragmentToCafFragment(providerDetails: ProviderDetailModel? =
        null): NavDirections = ActionAuthProviderFragmentToCafFragment(providerDetails)

    public fun actionDirectfeedAuthProviderFragmentToCafFragment(providerDetails:
        ProviderDetailModel? = null): NavDirections =
        ActionDirectfeedAuthProviderFragmentToCafFragment(providerDetails)
  }
}
