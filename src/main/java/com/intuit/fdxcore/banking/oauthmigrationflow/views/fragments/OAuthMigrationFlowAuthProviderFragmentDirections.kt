/*
 * Builds the navigation requests that leave the auth provider screen for three destinations: an
 * OAuth web view, an error screen and a PSD2 screen. Callers go through the companion functions,
 * and each one returns a private NavDirections object holding a single argument. When navigation
 * runs, that object supplies a destination action id and a Bundle with the argument under a fixed
 * key. Equality and hashing depend only on that argument, so two requests built from equal values
 * compare equal.
 */
package com.intuit.fdxcore.banking.oauthmigrationflow.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import java.io.Serializable

@Suppress("NestedBlockDepth")
class OAuthMigrationFlowAuthProviderFragmentDirections private constructor() {

    companion object {
        fun actionAuthProviderFragmentToOauthWebViewFragment(url: String): NavDirections =
            ActionAuthProviderFragmentToOauthWebViewFragment(url)

        /**
         * With no message given, the Bundle still contains the "error_message" key, but its value
         * is null.
         */
        fun actionAuthProviderFragmentOAuthMigrationFlowToErrorFragment(errorMessage: String? = null): NavDirections =
            ActionAuthProviderFragmentOAuthMigrationFlowToErrorFragment(
                errorMessage
            )

        fun actionAuthProviderFragmentOAuthMigrationFlowToPsd2Fragment(providerDetails: ProviderDetailModel): NavDirections =
            ActionAuthProviderFragmentOAuthMigrationFlowToPsd2Fragment(
                providerDetails
            )
    }

    /**
     * This class is private, so callers see it only as NavDirections.
     */
    private class ActionAuthProviderFragmentToOauthWebViewFragment(
        private val url: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_authProviderFragment_to_oauthWebViewFragment
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The receiving screen looks up the URL by this key, so a renamed key would make that
            // lookup fail.
            result.putString("url", this.url)
            return result
        }

        /**
         * Only the URL matters here, so two instances with the same URL are equal and also share a
         * hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionAuthProviderFragmentToOauthWebViewFragment

            return url == other.url
        }

        override fun hashCode(): Int {
            return url.hashCode()
        }

        override fun toString(): String {
            return "ActionAuthProviderFragmentToOauthWebViewFragment(url=$url)"
        }
    }

    private class ActionAuthProviderFragmentOAuthMigrationFlowToErrorFragment(
        private val errorMessage: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_authProviderFragmentOAuthMigrationFlow_to_errorFragment
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("error_message", this.errorMessage)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionAuthProviderFragmentOAuthMigrationFlowToErrorFragment

            return errorMessage == other.errorMessage
        }

        override fun hashCode(): Int {
            // A null message hashes to 0, which matches equals treating two null messages as
            // equal.
            return errorMessage?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionAuthProviderFragmentOAuthMigrationFlowToErrorFragment(errorMessage=$errorMessage)"
        }
    }

    private class ActionAuthProviderFragmentOAuthMigrationFlowToPsd2Fragment(
        private val providerDetails: ProviderDetailModel
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_authProviderFragmentOAuthMigrationFlow_to_psd2Fragment
        override fun getArguments(): Bundle {
            val result = Bundle()
            // This tests the declared class, not the instance, so every call takes the same
            // branch. Parcelable is checked first, so a model that implements both interfaces is
            // stored as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
                result.putParcelable("providerDetails", this.providerDetails as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
                result.putSerializable("providerDetails", this.providerDetails as Serializable)
            } else {
                // The exception is raised when getArguments is called, not when the object is
                // constructed.
                throw UnsupportedOperationException(
                        ProviderDetailModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionAuthProviderFragmentOAuthMigrationFlowToPsd2Fragment

            // Equality here relies on the equals of ProviderDetailModel.
            return providerDetails == other.providerDetails
        }

        override fun hashCode(): Int {
            return providerDetails.hashCode()
        }

        override fun toString(): String {
            return "ActionAuthProviderFragmentOAuthMigrationFlowToPsd2Fragment(providerDetails=$providerDetails)"
        }
    }
}
