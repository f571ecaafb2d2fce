/*
 * Builds NavDirections for three routes out of the auth-provider screen: to an OAuth web view with
 * a URL, to an error screen with an optional message, and to a PSD2 screen with provider details.
 * Callers go through the companion factories only, because the class and its action types are
 * private. Each action pairs a fixed R.id action id with a Bundle of its arguments, and that
 * Bundle is built fresh on every getArguments call.
 */
package com.intuit.fdxcore.banking.refreshconnectionflow.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import java.io.Serializable

class RefreshFlowAuthProviderFragmentDirections private constructor() {
    companion object {
        fun actionAuthProviderFragmentToOauthWebViewFragment(url: String): NavDirections =
            ActionAuthProviderFragmentToOauthWebViewFragment(url)

        /**
         * errorMessage defaults to null. The null is still written under "error_message", so that
         * key is present in every bundle this action produces.
         */
        fun actionAuthProviderFragmentToErrorFragment(errorMessage: String? = null): NavDirections =
            ActionAuthProviderFragmentToErrorFragment(errorMessage)

        fun actionAuthProviderFragmentToPsd2Fragment(providerDetails: ProviderDetailModel):
            NavDirections = ActionAuthProviderFragmentToPsd2Fragment(providerDetails)
    }

    private data class ActionAuthProviderFragmentToOauthWebViewFragment(val url: String) :
        NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("url", this.url)
            return result
        }

        override fun getActionId(): Int = R.id.action_authProviderFragment_to_oauthWebViewFragment
    }

    private data class ActionAuthProviderFragmentToErrorFragment(val errorMessage: String? = null) :
        NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("error_message", this.errorMessage)
            return result
        }

        override fun getActionId(): Int = R.id.action_authProviderFragment_to_errorFragment
    }

    private data class ActionAuthProviderFragmentToPsd2Fragment(
        val providerDetails: ProviderDetailModel
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Picks the storage form by checking ProviderDetailModel's type, not the runtime
            // object. Parcelable is tried first and Serializable second. If the model implements
            // neither, every getArguments call throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
                result.putParcelable(
                    "providerDetails", this.providerDetails as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
                result.putSerializable("providerDetails", this.providerDetails as Serializable)
            } else {
                throw UnsupportedOperationException(
                    "${ProviderDetailModel::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum."
                )
            }
            return result
        }

        override fun getActionId(): Int = R.id.action_authProviderFragment_to_psd2Fragment
    }
}
