/*
 * Holds an optional error message as navigation arguments, written to and read from a Bundle under
 * one shared key.
 */
package com.intuit.fdxcore.base.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ErrorFragmentArgs(
    val errorMessage: String? = null
    ) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorFragmentArgs {
            bundle.classLoader = ErrorFragmentArgs::class.java.classLoader
            return ErrorFragmentArgs(
                errorMessage = if(bundle.containsKey("error_message")) bundle.getString("error_message") else null
            )
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // A null message is still stored, so the key is present in every Bundle this returns.
        result.putString("error_message", this.errorMessage)
        return result
    }
}
