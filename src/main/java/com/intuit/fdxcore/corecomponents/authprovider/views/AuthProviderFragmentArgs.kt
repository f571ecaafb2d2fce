/*
 * Carries the required providerId navigation argument for the auth provider screen. toBundle
 * writes it to a Bundle and fromBundle rebuilds it, both under the "providerId" key, so renaming
 * the key on only one side breaks the round trip.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.os.Bundle

import androidx.navigation.NavArgs

data class AuthProviderFragmentArgs(
    val providerId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("providerId", this.providerId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthProviderFragmentArgs {
            // Sets the class loader before any read so stored values are unparcelled with this
            // module's classes.
            bundle.classLoader = AuthProviderFragmentArgs::class.java.classLoader
            val __providerId : String?
            if (bundle.containsKey("providerId")) {
                __providerId = bundle.getString("providerId")
                // A present key holding null and a missing key both throw
                // IllegalArgumentException, so the non-null field never receives null.
                if (__providerId == null) {
                    throw IllegalArgumentException("Argument \"providerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"providerId\" is missing and does not have an android:defaultValue")
            }
            return AuthProviderFragmentArgs(__providerId)
        }
    }
}
