/*
 * Converts the two arguments a fragment needs, a provider id and an array of credential set ids,
 * between an Android Bundle and a typed object. toBundle writes both values under the keys
 * "providerId" and "credentialSetId", and fromBundle reads them back under the same keys. A key
 * renamed in one method must be renamed in the other.
 */
package com.intuit.fdxcore.banking.refreshconnectionflow.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class RefreshFlowAuthProviderFragmentArgs(
    val providerId: String,
    val credentialSetId: Array<String>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("providerId", this.providerId)
        result.putStringArray("credentialSetId", this.credentialSetId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RefreshFlowAuthProviderFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // the bundle.
            bundle.classLoader = RefreshFlowAuthProviderFragmentArgs::class.java.classLoader
            // The checks run in a fixed order, with providerId checked first. A bundle missing
            // both keys reports only providerId. A key that is present but holds null fails with
            // its own, separate message.
            if (bundle.containsKey("providerId")) {
                val providerId: String? = bundle.getString("providerId")
                if (providerId == null) {
                    throw IllegalArgumentException("Argument \"providerId\" is marked as non-null but was passed a null value.")
                } else if (bundle.containsKey("credentialSetId")) {
                    val credentialSetId: Array<String>? = bundle.getStringArray("credentialSetId")
                    if (credentialSetId == null) {
                        throw IllegalArgumentException("Argument \"credentialSetId\" is marked as non-null but was passed a null value.")
                    } else {
                        return RefreshFlowAuthProviderFragmentArgs(providerId, credentialSetId)
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"credentialSetId\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"providerId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
