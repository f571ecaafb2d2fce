/*
 * Moves the optional provider details through navigation as one Bundle entry keyed
 * providerDetails. toBundle writes it and the companion's fromBundle reads it back, so both must
 * keep that key. A missing key reads back as null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import java.io.Serializable

public data class CAFProviderFragmentArgs(
  public val providerDetails: ProviderDetailModel? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable wins when the model is both. If it is neither, nothing is written, and fromBundle
    // later returns null details.
    if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
      result.putParcelable("providerDetails", this.providerDetails as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
      result.putSerializable("providerDetails", this.providerDetails as Serializable?)
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): CAFProviderFragmentArgs {
      // Lets the bundle resolve the model's class while reading.
      bundle.classLoader = CAFProviderFragmentArgs::class.java.classLoader
      val __providerDetails : ProviderDetailModel?
      if (bundle.containsKey("providerDetails")) {
        if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
          __providerDetails = bundle.get("providerDetails") as ProviderDetailModel?
        } else {
          // Thrown only when the key exists but the model is neither Parcelable nor Serializable.
          throw UnsupportedOperationException(ProviderDetailModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __providerDetails = null
      }
      return CAFProviderFragmentArgs(__providerDetails)
    }
  }
}
