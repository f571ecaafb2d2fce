/*
 * Carries the four navigation arguments for the OAuth migration auth provider screen and converts
 * them to and from an Android Bundle. toBundle writes each field under a key equal to its property
 * name, and fromBundle reads those same keys back, so the key strings in both methods must stay
 * identical. fromBundle requires every key and throws IllegalArgumentException instead of building
 * a partial object.
 */
package com.intuit.fdxcore.banking.oauthmigrationflow.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

//data class of OAuthMigrationFlowAuthProviderFragmentArgs Fragment Arguments contains the string data of providerId, targetChannelId, sourceCredentialSetId and integer data of migrationId.
data class OAuthMigrationFlowAuthProviderFragmentArgs(
  val providerId: String,
  val targetChannelId: String,
  val migrationId: Int,
  val sourceCredentialSetId: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Round trip example: args with migrationId 7 give a Bundle whose "migrationId" int is 7,
        // and fromBundle on that Bundle returns an equal instance.
        val result = Bundle()
        result.putString("providerId", this.providerId)
        result.putString("targetChannelId", this.targetChannelId)
        result.putInt("migrationId", this.migrationId)
        result.putString("sourceCredentialSetId", this.sourceCredentialSetId)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): OAuthMigrationFlowAuthProviderFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = OAuthMigrationFlowAuthProviderFragmentArgs::class.java.classLoader
            val __providerId : String
            if (bundle.containsKey("providerId")) {
                // A key that is present but mapped to null is rejected separately from a missing
                // key, so the two failures give different messages.
                __providerId = bundle.getString("providerId") ?: throw IllegalArgumentException("Argument \"providerId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"providerId\" is missing and does not have an android:defaultValue")
            }
            val __targetChannelId : String
            if (bundle.containsKey("targetChannelId")) {
                __targetChannelId = bundle.getString("targetChannelId") ?: throw IllegalArgumentException("Argument \"targetChannelId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"targetChannelId\" is missing and does not have an android:defaultValue")
            }
            val __migrationId : Int
            if (bundle.containsKey("migrationId")) {
                // getInt cannot return null, so containsKey is the only check here; a present key
                // holding a non-int value reads as 0.
                __migrationId = bundle.getInt("migrationId")
            } else {
                throw IllegalArgumentException("Required argument \"migrationId\" is missing and does not have an android:defaultValue")
            }
            val __sourceCredentialSetId : String
            if (bundle.containsKey("sourceCredentialSetId")) {
                __sourceCredentialSetId = bundle.getString("sourceCredentialSetId") ?: throw IllegalArgumentException("Argument \"sourceCredentialSetId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"sourceCredentialSetId\" is missing and does not have an android:defaultValue")
            }
            // Values are passed by position, so swapping two of the three String parameters in the
            // constructor would compile yet silently mix up providerId, targetChannelId and
            // sourceCredentialSetId.
            return OAuthMigrationFlowAuthProviderFragmentArgs(__providerId, __targetChannelId, __migrationId, __sourceCredentialSetId)
        }
    }
}
