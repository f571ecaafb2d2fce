/*
 * Carries the goal-confirmation screen's two arguments, a GoalsData and an isAutomator flag, into
 * and out of an Android Bundle under the keys "goalData" and "isAutomator". toBundle writes both
 * keys and fromBundle reads them back, so the key strings in the two methods must stay identical.
 */
package com.intuit.goals.createflow.setmonthly.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.shared.model.GoalsData
import java.io.Serializable

public data class MercuryPaymentGoalSetFragmentArgs(
  public val goalData: GoalsData,
  public val isAutomator: Boolean
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // GoalsData is stored as Parcelable if it implements that interface, otherwise as
    // Serializable; the check is made on the class rather than the instance, so every call takes
    // the same branch.
    if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java)) {
      result.putParcelable("goalData", this.goalData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
      result.putSerializable("goalData", this.goalData as Serializable)
    } else {
      throw UnsupportedOperationException(GoalsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isAutomator", this.isAutomator)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MercuryPaymentGoalSetFragmentArgs {
      // Setting this class's loader lets the Bundle rebuild the stored GoalsData object when it is
      // read.
      bundle.setClassLoader(MercuryPaymentGoalSetFragmentArgs::class.java.classLoader)
      val __goalData : GoalsData?
      if (bundle.containsKey("goalData")) {
        if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java) ||
            Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
          __goalData = bundle.get("goalData") as GoalsData?
        } else {
          throw UnsupportedOperationException(GoalsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both arguments are required: a missing key or a null goalData throws
        // IllegalArgumentException instead of falling back to a default.
        if (__goalData == null) {
          throw IllegalArgumentException("Argument \"goalData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"goalData\" is missing and does not have an android:defaultValue")
      }
      val __isAutomator : Boolean
      if (bundle.containsKey("isAutomator")) {
        __isAutomator = bundle.getBoolean("isAutomator")
      } else {
        throw IllegalArgumentException("Required argument \"isAutomator\" is missing and does not have an android:defaultValue")
      }
      return MercuryPaymentGoalSetFragmentArgs(__goalData, __isAutomator)
    }
  }
}
