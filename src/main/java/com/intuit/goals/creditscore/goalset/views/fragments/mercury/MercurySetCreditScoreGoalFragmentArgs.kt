/*
 * Holds the fragment's navigation arguments: a goal intent that defaults to CREDIT_SCORE and a
 * required current credit score. toBundle stores each value under a key equal to its property
 * name. fromBundle reads those keys back, applies the default or throws when a value is missing or
 * unusable, and builds the args.
 */
package com.intuit.goals.creditscore.goalset.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.intuit.goals.createflow.goalintent.models.GoalIntent

import java.io.Serializable

data class MercurySetCreditScoreGoalFragmentArgs(
  val goalIntent: GoalIntent = GoalIntent.CREDIT_SCORE,
  val currentCreditScore: Int
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // A runtime check chooses between putParcelable and putSerializable; if GoalIntent implements
    // neither, the goal intent is left out and fromBundle later falls back to the default.
    if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
      result.putParcelable("goalIntent", this.goalIntent as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
      result.putSerializable("goalIntent", this.goalIntent as Serializable)
    }
    result.putInt("currentCreditScore", this.currentCreditScore)
    return result
  }

  companion object {
    @JvmStatic
    @SuppressWarnings("deprecation")
    fun fromBundle(bundle: Bundle): MercurySetCreditScoreGoalFragmentArgs {
      // Sets the class loader so that custom Parcelable classes in the bundle can be unmarshalled.
      bundle.classLoader = MercurySetCreditScoreGoalFragmentArgs::class.java.classLoader
      val __goalIntent : GoalIntent?
      if (bundle.containsKey("goalIntent")) {
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) || Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          // A key present with a null value throws rather than taking the default; only an absent
          // key yields CREDIT_SCORE.
          __goalIntent = bundle.get("goalIntent") as GoalIntent?
          if (__goalIntent == null) {
            throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
          }
        } else {
          // Reached when the key exists but GoalIntent is neither Parcelable nor Serializable, so
          // it cannot be read back.
          throw UnsupportedOperationException(GoalIntent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __goalIntent = GoalIntent.CREDIT_SCORE
      }
      val __currentCreditScore : Int
      // There is no default for the score, so a bundle without this key is rejected.
      if (bundle.containsKey("currentCreditScore")) {
        __currentCreditScore = bundle.getInt("currentCreditScore")
      } else {
        throw IllegalArgumentException("Required argument \"currentCreditScore\" is missing and does not have an android:defaultValue")
      }
      return MercurySetCreditScoreGoalFragmentArgs(__goalIntent, __currentCreditScore)
    }
  }
}
