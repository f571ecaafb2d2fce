/*
 * Holds the four navigation arguments of the provider screen and converts them to and from a
 * Bundle, using keys that match the property names. toBundle writes each value. fromBundle reads
 * them back and throws IllegalArgumentException if any key is absent or if a string value is null.
 * As a result, every instance it builds has all four values.
 */
package com.intuit.fdxcore.banking.cafmigrationflow.view.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

data class CAFMigrationProviderFragmentArgs(
  val providerId: String,
  val targetChannelId: String,
  val migrationId: Int,
  val sourceCredentialSetId: String,
) : NavArgs {
  /**
   * These keys must match the ones fromBundle reads, so a bundle made here turns back into an
   * equal instance.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("providerId", this.providerId)
    result.putString("targetChannelId", this.targetChannelId)
    result.putInt("migrationId", this.migrationId)
    result.putString("sourceCredentialSetId", this.sourceCredentialSetId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CAFMigrationProviderFragmentArgs {
      // The class loader is set before any read so the bundle can unmarshal its contents with this
      // app's classes.
      bundle.classLoader = CAFMigrationProviderFragmentArgs::class.java.classLoader
      val __providerId : String?
      if (bundle.containsKey("providerId")) {
        __providerId = bundle.getString("providerId")
        if (__providerId == null) {
          throw IllegalArgumentException("Argument \"providerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"providerId\" is missing and does not have an android:defaultValue")
      }
      val __targetChannelId : String?
      if (bundle.containsKey("targetChannelId")) {
        __targetChannelId = bundle.getString("targetChannelId")
        if (__targetChannelId == null) {
          throw IllegalArgumentException("Argument \"targetChannelId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"targetChannelId\" is missing and does not have an android:defaultValue")
      }
      val __migrationId : Int
      // An Int cannot be null, so only presence is checked. getInt returns 0 for a missing key, so
      // without this check an absent migrationId would pass silently as 0.
      if (bundle.containsKey("migrationId")) {
        __migrationId = bundle.getInt("migrationId")
      } else {
        throw IllegalArgumentException("Required argument \"migrationId\" is missing and does not have an android:defaultValue")
      }
      val __sourceCredentialSetId : String?
      if (bundle.containsKey("sourceCredentialSetId")) {
        __sourceCredentialSetId = bundle.getString("sourceCredentialSetId")
        if (__sourceCredentialSetId == null) {
          throw IllegalArgumentException("Argument \"sourceCredentialSetId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sourceCredentialSetId\" is missing and does not have an android:defaultValue")
      }
      return CAFMigrationProviderFragmentArgs(__providerId, __targetChannelId, __migrationId, __sourceCredentialSetId)
    }
  }
}
