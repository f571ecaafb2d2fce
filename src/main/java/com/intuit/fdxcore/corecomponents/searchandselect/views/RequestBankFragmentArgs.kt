/*
 * Converts the single required bank name argument between a Bundle and a typed value, using the
 * key "bank_name" in both directions.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.os.Bundle
import androidx.navigation.NavArgs

data class RequestBankFragmentArgs(
  val bankName: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // fromBundle and RequestBankFragment read this same key.
        result.putString("bank_name", this.bankName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RequestBankFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(RequestBankFragmentArgs::class.java.getClassLoader())
            val __bankName : String?
            if (bundle.containsKey("bank_name")) {
                __bankName = bundle.getString("bank_name")
                if (__bankName == null) {
                    throw IllegalArgumentException("Argument \"bank_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bank_name\" is missing and does not have an android:defaultValue")
            }
            return RequestBankFragmentArgs(__bankName)
        }
    }
}
