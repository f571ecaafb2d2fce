/*
 * Carries the month and year between destinations as Bundle entries keyed "month" and "year".
 * toBundle writes both entries and fromBundle reads them back.
 */
package com.intuit.goals.savings.views.fragments.mercury

import android.os.Bundle
import androidx.navigation.NavArgs

data class MercuryDatePickerFragmentArgs(
    val month: Int,
    val year: Int
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("month", this.month)
        result.putInt("year", this.year)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MercuryDatePickerFragmentArgs {
            bundle.setClassLoader(MercuryDatePickerFragmentArgs::class.java.classLoader)
            val __month : Int
            // The key check is needed because getInt returns 0 for a missing key, which would pass
            // silently as January. Each missing argument throws IllegalArgumentException instead.
            if (bundle.containsKey("month")) {
                __month = bundle.getInt("month")
            } else {
                throw IllegalArgumentException("Required argument \"month\" is missing and does not have an android:defaultValue")
            }
            val __year : Int
            if (bundle.containsKey("year")) {
                __year = bundle.getInt("year")
            } else {
                throw IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue")
            }
            return MercuryDatePickerFragmentArgs(__month, __year)
        }
    }
}
