/*
 * Builds the navigation requests for the two actions that leave the savings-goal date screen. The
 * companion functions are the only way to create them, because the class constructor is private.
 * Each private data class returns its action id and packs its arguments into a new Bundle when
 * navigation asks for them.
 */
package com.intuit.goals.savings.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import java.io.Serializable

class MercurySavingsGoalDateFragmentDirections private constructor() {
  public companion object {
    public fun actionSavingsGoalDateFragmentToDatePickerFragment(month: Int, year: Int):
        NavDirections = ActionSavingsGoalDateFragmentToDatePickerFragment(month, year)

    public fun
        /**
         * The default goal intent lets the date fragment call this with no arguments.
         */
        actionSavingsGoalDateFragmentToProviderSelectFragment2(goalIntent: GoalIntent = GoalIntent.CUSTOM_SAVINGS):
        NavDirections = ActionSavingsGoalDateFragmentToProviderSelectFragment2(goalIntent)
  }

  private data class ActionSavingsGoalDateFragmentToDatePickerFragment(
    private val month: Int,
    private val year: Int,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_savingsGoalDateFragment_to_datePickerFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // These keys must match the argument names that the destination reads.
      result.putInt("month", this.month)
      result.putInt("year", this.year)
      return result
    }
  }

  private data class
      ActionSavingsGoalDateFragmentToProviderSelectFragment2(private val goalIntent: GoalIntent =
      GoalIntent.CUSTOM_SAVINGS) : NavDirections {
    override fun getActionId(): Int = R.id.action_savingsGoalDateFragment_to_providerSelectFragment2

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Checks at runtime whether GoalIntent is Parcelable or Serializable, in that order, and
      // leaves the Bundle empty if it is neither.
      if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
        result.putParcelable("goalIntent", this.goalIntent as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
        result.putSerializable("goalIntent", this.goalIntent as Serializable)
      }
      return result
    }
  }
}
