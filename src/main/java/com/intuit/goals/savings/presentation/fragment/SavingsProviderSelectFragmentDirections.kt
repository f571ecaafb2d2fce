/*
 * Creates the navigation request from the provider selection screen to the monthly savings screen,
 * carrying the goal intent that was picked. The companion factory is the only way to obtain one,
 * because both the outer constructor and the action class are private.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

public class SavingsProviderSelectFragmentDirections private constructor() {
  /**
   * As a data class, two requests holding equal intents compare equal, even though the field is
   * private.
   */
  private data class ActionProviderSelectFragment2ToSavingsGoalMonthlySavingsFragment(
    private val goalIntent: GoalIntent,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_providerSelectFragment2_to_savingsGoalMonthlySavingsFragment

    @Suppress("UNCHECKED_CAST")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // Stores the intent under "goalIntent" as Parcelable when possible, otherwise as
      // Serializable, and throws when its type is neither.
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
  }

  public companion object {
    public fun actionProviderSelectFragment2ToSavingsGoalMonthlySavingsFragment(goalIntent:
        GoalIntent): NavDirections =
        ActionProviderSelectFragment2ToSavingsGoalMonthlySavingsFragment(goalIntent)
  }
}
