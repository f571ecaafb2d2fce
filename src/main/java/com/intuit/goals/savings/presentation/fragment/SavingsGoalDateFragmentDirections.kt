/*
 * Builds the navigation requests a savings-goal date screen can issue. Each companion factory
 * wraps its arguments in a private NavDirections object. That object pairs a fixed action id from
 * R.id with a Bundle that getArguments builds fresh on each call. The navigation controller reads
 * the action id and the bundle keys "month", "year" and "goalIntent", and the destination must
 * read them back under the same names. The objects hold only immutable values and compare by
 * value, so two requests with equal arguments are equal and hash alike.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

public class SavingsGoalDateFragmentDirections private constructor() {
  public companion object {
    public fun actionSavingsGoalDateFragmentToDatePickerFragment(month: Int, year: Int):
        NavDirections = ActionSavingsGoalDateFragmentToDatePickerFragment(month, year)

    /**
     * goalIntent defaults to GoalIntent.SOMETHING_ELSE, so a call with no argument still sends an
     * intent.
     */
    public fun
        actionSavingsGoalDateFragmentToProviderSelectFragment2(goalIntent: GoalIntent =
        GoalIntent.SOMETHING_ELSE): NavDirections =
        ActionSavingsGoalDateFragmentToProviderSelectFragment2(goalIntent)

    /**
     * There is no default here, so the caller must always supply the goal intent.
     */
    public fun
        actionSavingsGoalDateFragmentToSavingsGoalMonthlySavingsFragment(goalIntent: GoalIntent):
        NavDirections = ActionSavingsGoalDateFragmentToSavingsGoalMonthlySavingsFragment(goalIntent)
  }

  private class ActionSavingsGoalDateFragmentToDatePickerFragment(
    public val month: Int,
    public val year: Int,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_savingsGoalDateFragment_to_datePickerFragment

    /**
     * These keys must match the argument names the date picker reads. Month and year go in as
     * plain ints with no range check, so any Int passes through, including zero or a negative
     * value.
     */
    public override fun getArguments(): Bundle {
      return Bundle().apply {
        this.putInt("month", this@ActionSavingsGoalDateFragmentToDatePickerFragment.month)
        this.putInt("year", this@ActionSavingsGoalDateFragmentToDatePickerFragment.year)
      }
     }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // This is an exact class match rather than an instanceof test, so only the same action type
      // can be equal.
      if (other == null || this::class != other::class) return false

      other as ActionSavingsGoalDateFragmentToDatePickerFragment

      if (month != other.month) return false
      if (year != other.year) return false

      return true
     }

    /**
     * The two fields are combined with a multiplier of 31, matching the fields that equals
     * compares. For example, month=3 and year=5 give 31*3+5 = 98.
     */
    public override fun hashCode(): Int {
      var result = month
      result = 31 * result + year
      return result
     }

    public override fun toString(): String {
      return "ActionSavingsGoalDateFragmentToDatePickerFragment(month=$month, year=$year)"
     }
  }

  private class ActionSavingsGoalDateFragmentToProviderSelectFragment2(
    public val goalIntent: GoalIntent = GoalIntent.SOMETHING_ELSE,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_savingsGoalDateFragment_to_providerSelectFragment2

    public override fun getArguments(): Bundle {
      return Bundle().apply {
        // The check runs on the GoalIntent class, not on the value, so every call takes the same
        // branch, and the cast below cannot fail once the check passes. If GoalIntent is neither
        // Parcelable nor Serializable, this action adds no goalIntent key and throws nothing.
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          this.putParcelable("goalIntent", this@ActionSavingsGoalDateFragmentToProviderSelectFragment2.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          this.putSerializable("goalIntent", this@ActionSavingsGoalDateFragmentToProviderSelectFragment2.goalIntent as Serializable)
        }
      }
     }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionSavingsGoalDateFragmentToProviderSelectFragment2

      if (goalIntent != other.goalIntent) return false

      return true
     }

    /**
     * Hashing only goalIntent keeps equal actions hashing alike, since equals compares only that
     * field.
     */
    public override fun hashCode(): Int {
      return goalIntent.hashCode()
     }

    public override fun toString(): String {
      return "ActionSavingsGoalDateFragmentToProviderSelectFragment2(goalIntent=$goalIntent)"
     }
  }

  private class ActionSavingsGoalDateFragmentToSavingsGoalMonthlySavingsFragment(
    public val goalIntent: GoalIntent,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_savingsGoalDateFragment_to_savingsGoalMonthlySavingsFragment

    public override fun getArguments(): Bundle {
      return Bundle().apply {
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          this.putParcelable("goalIntent", this@ActionSavingsGoalDateFragmentToSavingsGoalMonthlySavingsFragment.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          this.putSerializable("goalIntent", this@ActionSavingsGoalDateFragmentToSavingsGoalMonthlySavingsFragment.goalIntent as Serializable)
        } else {
          throw UnsupportedOperationException(GoalIntent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
     }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionSavingsGoalDateFragmentToSavingsGoalMonthlySavingsFragment

      if (goalIntent != other.goalIntent) return false

      return true
     }

    public override fun hashCode(): Int {
      return goalIntent.hashCode()
     }

    public override fun toString(): String {
      return "ActionSavingsGoalDateFragmentToSavingsGoalMonthlySavingsFragment(goalIntent=$goalIntent)"
     }
  }
}
