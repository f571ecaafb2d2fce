/*
 * Passes the provider id and credential set id to a navigation destination: toBundle packs them
 * into a Bundle and fromBundle rebuilds them under the same two keys. Both values are required and
 * non-null, so fromBundle throws IllegalArgumentException when either key is missing or holds
 * null.
 */
package com.intuit.fdxcore.banking.editconnectionflow.views.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

data class EditFlowAuthProviderFragmentArgs(
    val providerId: String,
    val credentialSetId: String
) : NavArgs {
    /**
     * Writes each field under the key that fromBundle reads, so fromBundle(args.toBundle()) yields
     * an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("providerId", this.providerId)
        result.putString("credentialSetId", this.credentialSetId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditFlowAuthProviderFragmentArgs {
            bundle.classLoader = EditFlowAuthProviderFragmentArgs::class.java.classLoader
            val __providerId : String?
            if (bundle.containsKey("providerId")) {
                __providerId = bundle.getString("providerId")
                // A key that is present but maps to null is refused just like a missing key, for
                // example after putString("providerId", null).
                if (__providerId == null) {
                    throw IllegalArgumentException("Argument \"providerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"providerId\" is missing and does not have an android:defaultValue")
            }
            val __credentialSetId : String?
            if (bundle.containsKey("credentialSetId")) {
                __credentialSetId = bundle.getString("credentialSetId")
                if (__credentialSetId == null) {
                    throw IllegalArgumentException("Argument \"credentialSetId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"credentialSetId\" is missing and does not have an android:defaultValue")
            }
            return EditFlowAuthProviderFragmentArgs(__providerId, __credentialSetId)
        }
    }
}
