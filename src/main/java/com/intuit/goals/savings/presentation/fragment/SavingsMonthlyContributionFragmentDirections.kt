/*
 * Builds the navigation request that moves from the monthly savings screen to the payment goal set
 * screen, carrying the chosen goal and an automator flag. Callers get it as a NavDirections from
 * the companion factory, and the navigation component reads its action ID and argument bundle to
 * make the move. Equality and hashing cover both arguments, so two requests with the same goal and
 * flag compare equal.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.shared.model.GoalsData
import java.io.Serializable

class SavingsMonthlyContributionFragmentDirections private constructor() {
  public companion object {
    public fun actionSavingsGoalMonthlySavingFragmentToPaymentGoalSetFragment2(
      goalData: GoalsData,
      isAutomator: Boolean,
    ): NavDirections = ActionSavingsGoalMonthlySavingFragmentToPaymentGoalSetFragment2(goalData,
        isAutomator)
  }

  private class ActionSavingsGoalMonthlySavingFragmentToPaymentGoalSetFragment2(
    private val goalData: GoalsData,
    private val isAutomator: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_savingsGoalMonthlySavingFragment_to_paymentGoalSetFragment2

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The goal is stored under the key "goalData" as Parcelable when its class implements that
      // interface, and otherwise as Serializable; if it is neither, this call throws and no bundle
      // is returned.
      if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java)) {
        result.putParcelable("goalData", this.goalData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
        result.putSerializable("goalData", this.goalData as Serializable)
      } else {
        throw UnsupportedOperationException(GoalsData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("isAutomator", this.isAutomator)
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSavingsGoalMonthlySavingFragmentToPaymentGoalSetFragment2) return false
      if (this.goalData != other.goalData) return false
      if (this.isAutomator != other.isAutomator) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = goalData.hashCode()
      // Mixes the flag into the goal's hash; for example, a goal hash of 5 with the flag set gives
      // 31 * 5 + 1 = 156, and with the flag clear gives 155.
      result = 31 * result + if (isAutomator) 1 else 0
      return result
    }

    public override fun toString(): String =
        "ActionSavingsGoalMonthlySavingFragmentToPaymentGoalSetFragment2(goalData=${this.goalData}, isAutomator=${this.isAutomator})"
  }
}
