/*
 * Carries the one required navigation argument, a GoalIntent, to and from a Bundle under the key
 * goalIntent. toBundle stores it as a Parcelable or a Serializable. fromBundle reads it back and
 * throws IllegalArgumentException when the key is missing or the value is null.
 */
package com.intuit.goals.createflow.goalintent.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.intuit.goals.createflow.goalintent.models.GoalIntent

import java.io.Serializable

/**
 * MercuryGoalIntentFragmentArgs
 *
 * MercuryGoalIntentFragmentArgs represents arguments passed to MercuryGoalIntentFragment
 */
data class MercuryGoalIntentFragmentArgs(
  val goalIntent: GoalIntent
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // GoalIntent is a Kotlin enum, and every enum is Serializable through java.lang.Enum. So the
    // Serializable branch is the one taken, and the exception path is not reached for this type.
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
    fun fromBundle(bundle: Bundle): MercuryGoalIntentFragmentArgs {
      // Setting the class loader lets the bundle resolve app classes when it unparcels the stored
      // value.
      bundle.setClassLoader(MercuryGoalIntentFragmentArgs::class.java.classLoader)
      val __goalIntent : GoalIntent?
      if (bundle.containsKey("goalIntent")) {
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) ||
            Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          // Enum deserialization resolves to the existing constant, so this cast yields the same
          // GoalIntent that was stored.
          __goalIntent = bundle.get("goalIntent") as GoalIntent?
          if (__goalIntent == null) {
            throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(GoalIntent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"goalIntent\" is missing and does not have an android:defaultValue")
      }
      return MercuryGoalIntentFragmentArgs(__goalIntent)
    }
  }
}
