/*
 * Carries the provider details navigation argument to and from a Bundle under the key
 * "providerDetails". Both directions check at run time whether ProviderDetailModel is Parcelable
 * or Serializable, and they reject the type with UnsupportedOperationException if it is neither.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import java.io.Serializable

data class PSD2AuthProviderFragmentArgs(
        val providerDetails: ProviderDetailModel
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a model implementing both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
            result.putParcelable("providerDetails", this.providerDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
            result.putSerializable("providerDetails", this.providerDetails as Serializable)
        } else {
            throw UnsupportedOperationException(ProviderDetailModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PSD2AuthProviderFragmentArgs {
            // Setting the class loader lets the Bundle rebuild the app's own model class when it
            // is unparceled.
            bundle.classLoader = PSD2AuthProviderFragmentArgs::class.java.classLoader
            val __providerDetails : ProviderDetailModel?
            if (bundle.containsKey("providerDetails")) {
                if (Parcelable::class.java.isAssignableFrom(ProviderDetailModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ProviderDetailModel::class.java)) {
                    // Bundle.get returns the value however it was stored, so one cast covers both
                    // the Parcelable and the Serializable case.
                    __providerDetails = bundle.get("providerDetails") as ProviderDetailModel?
                } else {
                    throw UnsupportedOperationException(ProviderDetailModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key present with a null value is rejected just like a missing key, so the
                // returned args always hold a model.
                if (__providerDetails == null) {
                    throw IllegalArgumentException("Argument \"providerDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"providerDetails\" is missing and does not have an android:defaultValue")
            }
            return PSD2AuthProviderFragmentArgs(__providerDetails)
        }
    }
}
