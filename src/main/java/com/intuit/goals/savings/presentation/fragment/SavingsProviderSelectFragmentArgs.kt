/*
 * Holds the goal intent argument for the provider selection screen and converts it to and from a
 * Bundle under the key "goalIntent". When that key is absent, fromBundle uses SOMETHING_ELSE, the
 * same default the constructor has.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

public data class SavingsProviderSelectFragmentArgs(
  public val goalIntent: GoalIntent = GoalIntent.SOMETHING_ELSE,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // If the type is neither Parcelable nor Serializable, nothing is written and an empty bundle
    // is returned.
    if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
      result.putParcelable("goalIntent", this.goalIntent as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
      result.putSerializable("goalIntent", this.goalIntent as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SavingsProviderSelectFragmentArgs {
      // Sets the class loader so that the stored value can be unmarshalled into the app's own
      // type.
      bundle.setClassLoader(SavingsProviderSelectFragmentArgs::class.java.classLoader)
      val __goalIntent : GoalIntent?
      if (bundle.containsKey("goalIntent")) {
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) ||
            Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          __goalIntent = bundle.get("goalIntent") as GoalIntent?
        } else {
          throw UnsupportedOperationException(GoalIntent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected here, while a missing key falls back
        // to the default.
        if (__goalIntent == null) {
          throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
        }
      } else {
        __goalIntent = GoalIntent.SOMETHING_ELSE
      }
      return SavingsProviderSelectFragmentArgs(__goalIntent)
    }
  }
}
