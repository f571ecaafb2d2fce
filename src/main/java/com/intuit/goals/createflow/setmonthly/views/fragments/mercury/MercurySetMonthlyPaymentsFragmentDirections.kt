/*
 * Builds the navigation action from the monthly-payments screen to the goal-set screen as a
 * NavDirections that pairs an action id with an argument Bundle. The private constructor stops the
 * outer class from being instantiated, and the private data class can only be reached through the
 * companion factory.
 */
package com.intuit.goals.createflow.setmonthly.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.shared.model.GoalsData
import java.io.Serializable

public class MercurySetMonthlyPaymentsFragmentDirections private constructor() {
  private data class ActionSetMonthlyPaymentsFragmentToPaymentGoalSetFragment(
    public val goalData: GoalsData,
    public val isAutomator: Boolean
  ) : NavDirections {
    /**
     * The Bundle built below uses the keys "goalData" and "isAutomator", the same keys that
     * MercuryPaymentGoalSetFragmentArgs.fromBundle reads.
     */
    public override fun getActionId(): Int = R.id.action_setMonthlyPaymentsFragment_to_paymentGoalSetFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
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
  }

  public companion object {
    public fun actionSetMonthlyPaymentsFragmentToPaymentGoalSetFragment(goalData: GoalsData,
        isAutomator: Boolean): NavDirections =
        ActionSetMonthlyPaymentsFragmentToPaymentGoalSetFragment(goalData, isAutomator)
  }
}
