/*
 * Holds the single required goalIntent navigation argument for the monthly contribution screen and
 * converts it to and from a Bundle under the key "goalIntent". The GoalIntent class decides at run
 * time whether the value is stored as Parcelable or as Serializable. If it is neither, both
 * directions throw UnsupportedOperationException.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

data class SavingsMonthlyContributionFragmentArgs(
    val goalIntent: GoalIntent
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is written as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
      result.putParcelable("goalIntent", this.goalIntent as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
      result.putSerializable("goalIntent", this.goalIntent as Serializable)
    } else {
      throw UnsupportedOperationException(GoalIntent::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SavingsMonthlyContributionFragmentArgs {
      // Setting the class loader lets the bundle unmarshal the app's GoalIntent class when it is
      // read.
      bundle.classLoader = SavingsMonthlyContributionFragmentArgs::class.java.classLoader
      val __goalIntent : GoalIntent?
      if (bundle.containsKey("goalIntent")) {
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) ||
            Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          __goalIntent = bundle.get("goalIntent") as GoalIntent?
        } else {
          throw UnsupportedOperationException(GoalIntent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected here, and a missing key is rejected below, so the
        // result always holds a non-null goalIntent.
        if (__goalIntent == null) {
          throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"goalIntent\" is missing and does not have an android:defaultValue")
      }
      return SavingsMonthlyContributionFragmentArgs(__goalIntent)
    }
  }
}
