/*
 * Carries the single goalIntent navigation argument to and from a Bundle under the key
 * "goalIntent", with GoalIntent.CC_DEBT as the default. toBundle picks the put method by checking
 * at runtime which interface GoalIntent implements. fromBundle reads the same key back and rejects
 * a stored null, so the two methods must keep using the same key.
 */
package com.intuit.goals.createflow.providerselect.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

data class MercuryProviderSelectFragmentArgs(
  val goalIntent: GoalIntent = GoalIntent.CC_DEBT
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a GoalIntent implementing both interfaces is stored as
    // Parcelable. If it implements neither, the key is left out and fromBundle falls back to the
    // default.
    if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
      result.putParcelable("goalIntent", this.goalIntent as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
      result.putSerializable("goalIntent", this.goalIntent as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MercuryProviderSelectFragmentArgs {
      // Setting the class loader before any read lets the bundle rebuild this app's own Parcelable
      // classes.
      bundle.classLoader = MercuryProviderSelectFragmentArgs::class.java.classLoader
      val __goalIntent : GoalIntent?
      if (bundle.containsKey("goalIntent")) {
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) ||
            Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          // The untyped get accepts either storage form. A value of any other type fails this cast
          // with ClassCastException.
          __goalIntent = bundle.get("goalIntent") as GoalIntent?
          if (__goalIntent == null) {
            throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(GoalIntent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key is not an error: it yields CC_DEBT, the same as the constructor default.
        __goalIntent = GoalIntent.CC_DEBT
      }
      return MercuryProviderSelectFragmentArgs(__goalIntent)
    }
  }
}
