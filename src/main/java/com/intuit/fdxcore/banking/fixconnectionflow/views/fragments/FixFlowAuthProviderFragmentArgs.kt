/*
 * Carries two required string arguments, a provider id and a credential set id, to a navigation
 * destination as a Bundle. toBundle writes both under fixed keys, and fromBundle reads them back
 * under the same keys, so the key strings in the two methods must stay matched. fromBundle throws
 * IllegalArgumentException instead of returning an instance if either value is missing or null.
 */
package com.intuit.fdxcore.banking.fixconnectionflow.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

public data class FixFlowAuthProviderFragmentArgs(
  public val providerId: String,
  public val credentialSetId: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("providerId", this.providerId)
    result.putString("credentialSetId", this.credentialSetId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FixFlowAuthProviderFragmentArgs {
      bundle.setClassLoader(FixFlowAuthProviderFragmentArgs::class.java.getClassLoader())
      val __providerId : String?
      if (bundle.containsKey("providerId")) {
        __providerId = bundle.getString("providerId")
        // A key that is present but holds null is rejected here with its own message, separate
        // from the missing-key case below.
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
      return FixFlowAuthProviderFragmentArgs(__providerId, __credentialSetId)
    }
  }
}
