/*
 * Carries the one required GoalsData argument for navigation by writing it into a Bundle under the
 * "goal" key and reading it back. toBundle checks GoalsData's class at runtime to pick Parcelable
 * or Serializable storage. fromBundle sets the class loader, then requires the key to be present
 * and its value non-null, and throws otherwise.
 */
package com.intuit.goals.details.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.shared.model.GoalsData
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class MercuryGoalProgressFragmentArgs(public val goal: GoalsData) :
    NavArgs {
  public fun toBundle(): Bundle {
    val result_ = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java)) {
      result_.putParcelable("goal", this.goal as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
      result_.putSerializable("goal", this.goal as Serializable)
    } else {
      throw UnsupportedOperationException(GoalsData::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result_
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle_: Bundle): MercuryGoalProgressFragmentArgs {
      // The class loader is set before reading so that the stored GoalsData class can be resolved
      // when the value is unpacked.
      bundle_.setClassLoader(MercuryGoalProgressFragmentArgs::class.java.getClassLoader())
      val __goal : GoalsData?
      if (bundle_.containsKey("goal")) {
        if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java) ||
            Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
          // A single get call reads either storage form, because both cases share one key.
          __goal = bundle_.get("goal") as GoalsData?
        } else {
          throw UnsupportedOperationException(GoalsData::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__goal == null) {
          throw IllegalArgumentException("Argument \"goal\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"goal\" is missing and does not have an android:defaultValue")
      }
      return MercuryGoalProgressFragmentArgs(__goal)
    }
  }
}
