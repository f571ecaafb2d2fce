/*
 * Carries the arguments for the savings-goal creation screen: a required title and a goal intent
 * that defaults to CUSTOM_SAVINGS. toBundle and fromBundle convert these arguments to and from an
 * Android Bundle. Both use the same keys, "screenTitle" and "goalIntent". The goal intent is
 * stored as a Parcelable or as a Serializable, depending on which interface GoalIntent implements.
 */
package com.intuit.goals

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

data class SavingsGoalCreationNavigationArgs(
    val screenTitle: String,
    val goalIntent: GoalIntent = GoalIntent.CUSTOM_SAVINGS
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("screenTitle", this.screenTitle)
        // The branch depends on GoalIntent's declared class, not on the value. If GoalIntent
        // implements neither interface, the key is not written, and fromBundle then falls back to
        // CUSTOM_SAVINGS.
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
            result.putParcelable("goalIntent", this.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
            result.putSerializable("goalIntent", this.goalIntent as Serializable)
        }

        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): SavingsGoalCreationNavigationArgs {
            // Sets the class loader so that goalIntent can be unmarshalled with this module's
            // classes.
            bundle.classLoader = SavingsGoalCreationNavigationArgs::class.java.classLoader
            val screenTitle: String
            if (bundle.containsKey("screenTitle")) {
                // screenTitle is required: a missing key and a null value both throw
                // IllegalArgumentException.
                screenTitle = bundle.getString("screenTitle") ?: throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"screenTitle\" is missing and does not have an android:defaultValue")
            }

            val goalIntent: GoalIntent
            if (bundle.containsKey("goalIntent")) {
                if (!Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) && !Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                    throw UnsupportedOperationException("${GoalIntent::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }

                // If the key is present, a null value throws IllegalArgumentException rather than
                // taking the default. The untyped bundle.get is why DEPRECATION is suppressed.
                goalIntent = bundle.get("goalIntent") as GoalIntent? ?: throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
            } else {
                // Uses the same default as the constructor parameter, so an absent key and an
                // omitted argument give the same result.
                goalIntent = GoalIntent.CUSTOM_SAVINGS
            }

            return SavingsGoalCreationNavigationArgs(screenTitle, goalIntent)
        }
    }
}
