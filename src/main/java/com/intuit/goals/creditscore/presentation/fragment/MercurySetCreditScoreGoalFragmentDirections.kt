/*
 * Builds the navigation action from the set-credit-score-goal screen to the goal-set screen. It
 * carries the goal data and an automator flag as bundle arguments.
 */
package com.intuit.goals.creditscore.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.shared.model.GoalsData
import java.io.Serializable

/**
 * The constructor is private, so callers get an action only through the companion factory.
 */
class MercurySetCreditScoreGoalFragmentDirections private constructor() {
  private data class ActionSetCreditScoreGoalFragmentToCreditScoreGoalSetFragment(
    val goalData: GoalsData,
    val isAutomator: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_setCreditScoreGoalFragment_to_creditScoreGoalSetFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both goes in as
        // Parcelable. A type that implements neither makes getArguments throw when navigation asks
        // for the bundle.
        if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java)) {
          result.putParcelable("goalData", this.goalData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
          result.putSerializable("goalData", this.goalData as Serializable)
        } else {
          throw UnsupportedOperationException(GoalsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The receiving screen must read these same two keys.
        result.putBoolean("isAutomator", this.isAutomator)
        return result
      }
  }

  companion object {
    fun actionSetCreditScoreGoalFragmentToCreditScoreGoalSetFragment(goalData: GoalsData,
        isAutomator: Boolean): NavDirections =
        ActionSetCreditScoreGoalFragmentToCreditScoreGoalSetFragment(goalData, isAutomator)
  }
}
