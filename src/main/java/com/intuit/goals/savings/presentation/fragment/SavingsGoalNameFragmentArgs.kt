/*
 * Holds the name screen's navigation arguments: a required screenTitle and a goalIntent that
 * defaults to CUSTOM_SAVINGS. toBundle and fromBundle use the same keys, so a round trip gives
 * back equal values. fromBundle throws when the title is missing or null, or when goalIntent is
 * present but null.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.intuit.goals.common.presentation.models.GoalIntent

import java.io.Serializable

data class SavingsGoalNameFragmentArgs(
    val screenTitle: String,
    val goalIntent: GoalIntent = GoalIntent.CUSTOM_SAVINGS
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("screenTitle", this.screenTitle)
        // Parcelable is tried before Serializable, and enums are Serializable. If GoalIntent is
        // neither, the key is left out and fromBundle falls back to the default.
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
            result.putParcelable("goalIntent", this.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
            result.putSerializable("goalIntent", this.goalIntent as Serializable)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SavingsGoalNameFragmentArgs {
            // The class loader is set first so parcelable or serializable values of this module's
            // classes can be unmarshalled.
            bundle.classLoader = SavingsGoalNameFragmentArgs::class.java.classLoader
            val screenTitle: String
            if (bundle.containsKey("screenTitle")) {
                screenTitle = bundle.getString("screenTitle")
                    ?: throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"screenTitle\" is missing and does not have an android:defaultValue")
            }

            val goalIntent: GoalIntent
            if (bundle.containsKey("goalIntent")) {
                // This check runs only when the key exists, so an absent goalIntent never reaches
                // it.
                if (!Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) && !Serializable::class.java.isAssignableFrom(
                        GoalIntent::class.java
                    )
                ) {
                    throw UnsupportedOperationException(GoalIntent::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A key that is present but holds null is rejected, while an absent key yields the
                // default.
                goalIntent = bundle["goalIntent"] as GoalIntent?
                    ?: throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
            } else {
                goalIntent = GoalIntent.CUSTOM_SAVINGS
            }

            return SavingsGoalNameFragmentArgs(screenTitle, goalIntent)
        }
    }
}
