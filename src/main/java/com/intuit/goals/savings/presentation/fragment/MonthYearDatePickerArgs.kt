/*
 * Holds the picker's two required arguments, month and year, and converts them to and from a
 * Bundle under the keys "month" and "year".
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MonthYearDatePickerArgs(
  val month: Int,
 val year: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("month", this.month)
    result.putInt("year", this.year)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MonthYearDatePickerArgs {
      // Throws IllegalArgumentException when either key is absent, because neither argument has a
      // default value; otherwise it reads each value as an int.
      bundle.setClassLoader(MonthYearDatePickerArgs::class.java.classLoader)
      val __month : Int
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
      return MonthYearDatePickerArgs(__month, __year)
    }
  }
}
