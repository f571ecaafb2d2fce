/*
 * Holds the navigation arguments for the set-credit-score screen and converts them to and from a
 * Bundle under the keys "goalIntent" and "currentCreditScore". toBundle stores the goal intent as
 * a Parcelable or a Serializable, depending on which one GoalIntent implements, and fromBundle
 * reads it back with the same check. currentCreditScore is required, while goalIntent falls back
 * to GoalIntent.CREDIT_SCORE when its key is absent.
 */
package com.intuit.goals.creditscore.presentation.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.intuit.goals.common.presentation.models.GoalIntent

import java.io.Serializable

data class MercurySetCreditScoreGoalFragmentArgs(
    val goalIntent: GoalIntent = GoalIntent.CREDIT_SCORE,
    val currentCreditScore: Int
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
        fun toBundle(): Bundle {
            val result = Bundle()
            // If GoalIntent implements neither interface, no goalIntent entry is written, and
            // fromBundle then uses the default.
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
        @SuppressWarnings("CAST_NEVER_SUCCEEDS")
        fun `fromBundle`(bundle: Bundle): MercurySetCreditScoreGoalFragmentArgs {
            // Lets the bundle find this module's classes when it unmarshals the stored goal
            // intent.
            bundle.classLoader = MercurySetCreditScoreGoalFragmentArgs::class.java.classLoader
            val __goalIntent : GoalIntent?
            if (bundle.containsKey("goalIntent")) {
                if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) ||
                        Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                    // A key that is present but holds null is rejected rather than replaced by the
                    // default.
                    __goalIntent = bundle.get("goalIntent") as GoalIntent?
                    if (__goalIntent == null) {
                        throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(GoalIntent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __goalIntent = GoalIntent.CREDIT_SCORE
            }
            // Checked explicitly because getInt returns 0 for a missing key, which would pass
            // silently as a score.
            if (!bundle.containsKey("currentCreditScore")) {
                throw IllegalArgumentException("Required argument \"currentCreditScore\" is missing and does not have an android:defaultValue")
            }
            val __currentCreditScore : Int
            __currentCreditScore = bundle.getInt("currentCreditScore")
            return MercurySetCreditScoreGoalFragmentArgs(__goalIntent, __currentCreditScore)
        }
    }
}
