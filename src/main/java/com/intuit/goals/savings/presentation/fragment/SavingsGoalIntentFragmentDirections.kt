/*
 * Builds the one navigation request the savings-goal intent screen issues, moving into the
 * goal-creation navigation with a screen title and a goal intent. The companion factory wraps both
 * values in a private NavDirections object, whose getArguments writes them under "screenTitle" and
 * "goalIntent". The destination must read the same keys. Equality and hashing cover both fields,
 * so two requests are equal only when title and intent both match.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

public class SavingsGoalIntentFragmentDirections private constructor() {
  public companion object {
    public fun
        /**
         * screenTitle has no default, while goalIntent falls back to GoalIntent.CUSTOM_SAVINGS.
         * The private class declares no defaults, so the fallback applies only through this
         * factory.
         */
        actionGoalIntentFragmentToSavingsGoalCreationNavigation(screenTitle: String,
        goalIntent: GoalIntent = GoalIntent.CUSTOM_SAVINGS): NavDirections =
        ActionGoalIntentFragmentToSavingsGoalCreationNavigation(screenTitle, goalIntent)
  }

  private class ActionGoalIntentFragmentToSavingsGoalCreationNavigation(
    public val screenTitle: String,
    public val goalIntent: GoalIntent,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_goalIntentFragment_to_savingsGoalCreationNavigation

    public override fun getArguments(): Bundle {
      return Bundle().apply {
        this.putString("screenTitle",
            this@ActionGoalIntentFragmentToSavingsGoalCreationNavigation.screenTitle)
        // When GoalIntent is neither Parcelable nor Serializable, only screenTitle is written and
        // no exception is thrown.
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          this.putParcelable("goalIntent", this@ActionGoalIntentFragmentToSavingsGoalCreationNavigation.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          this.putSerializable("goalIntent", this@ActionGoalIntentFragmentToSavingsGoalCreationNavigation.goalIntent as Serializable)
        }
      }
     }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionGoalIntentFragmentToSavingsGoalCreationNavigation

      if (screenTitle != other.screenTitle) return false
      if (goalIntent != other.goalIntent) return false

      return true
     }

    /**
     * The title hash comes first and is then folded with the intent hash. For example, a title
     * hash of 2 and an intent hash of 7 give 31*2+7 = 69.
     */
    public override fun hashCode(): Int {
      var result = screenTitle.hashCode()
      result = 31 * result + goalIntent.hashCode()
      return result
     }

    public override fun toString(): String {
      return "ActionGoalIntentFragmentToSavingsGoalCreationNavigation(screenTitle=$screenTitle, goalIntent=$goalIntent)"
     }
  }
}
