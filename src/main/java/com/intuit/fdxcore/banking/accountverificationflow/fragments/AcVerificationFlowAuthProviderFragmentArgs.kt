/*
 * Carries the providerId navigation argument for the auth provider fragment. toBundle writes it
 * under the "providerId" key, and fromBundle reads it back from that key. fromBundle throws
 * IllegalArgumentException when the key is missing or its value is null.
 */
package com.intuit.fdxcore.banking.accountverificationflow.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class AcVerificationFlowAuthProviderFragmentArgs(
  val providerId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("providerId", this.providerId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AcVerificationFlowAuthProviderFragmentArgs {
      // Points the bundle at this class's class loader before it reads any values.
      bundle.setClassLoader(AcVerificationFlowAuthProviderFragmentArgs::class.java.classLoader)
      val __providerId : String?
      if (bundle.containsKey("providerId")) {
        __providerId = bundle.getString("providerId")
        if (__providerId == null) {
          throw IllegalArgumentException("Argument \"providerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"providerId\" is missing and does not have an android:defaultValue")
      }
      return AcVerificationFlowAuthProviderFragmentArgs(__providerId)
    }
  }
}
