/*
 * Builds the navigation directions for leaving the goal intent screen: the companion factories
 * return NavDirections that pair an action id with an argument Bundle. The two actions that carry
 * arguments use private data classes. Their getArguments puts the GoalIntent under the key
 * "goalIntent", as a Parcelable or a Serializable depending on which interface the GoalIntent
 * class implements, and the credit score action adds an Int. The other two actions carry no
 * arguments and use ActionOnlyNavDirections. The private constructor leaves the companion object
 * as the only way to get directions.
 */
package com.intuit.goals.createflow.goalintent.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import java.io.Serializable

class MercuryGoalIntentFragmentDirections private constructor() {
  private data class ActionGoalIntentFragmentToSelectCreditCardFragment(
    val goalIntent: GoalIntent = GoalIntent.CC_DEBT
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_goalIntentFragment_to_selectCreditCardFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check is made against the GoalIntent class, not the value, so the same branch runs
        // on every call; if the class implemented neither interface, the Bundle would carry no
        // "goalIntent" key.
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          result.putParcelable("goalIntent", this.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          result.putSerializable("goalIntent", this.goalIntent as Serializable)
        }
        return result
      }
  }

  private data class ActionGoalIntentFragmentToSetCreditScoreGoalFragment(
    val goalIntent: GoalIntent,
    val currentCreditScore: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_goalIntentFragment_to_setCreditScoreGoalFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          result.putParcelable("goalIntent", this.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          result.putSerializable("goalIntent", this.goalIntent as Serializable)
        }
        result.putInt("currentCreditScore", this.currentCreditScore)
        return result
      }
  }

  companion object {
    fun actionGoalIntentFragmentToSelectCreditCardFragment(goalIntent: GoalIntent =
        GoalIntent.CC_DEBT): NavDirections = ActionGoalIntentFragmentToSelectCreditCardFragment(goalIntent)

    /**
     * Here goalIntent defaults to CREDIT_SCORE, while currentCreditScore has no default, so a
     * caller relying on the default passes the score by name, e.g.
     * actionGoalIntentFragmentToSetCreditScoreGoalFragment(currentCreditScore = 700).
     */
    fun actionGoalIntentFragmentToSetCreditScoreGoalFragment(goalIntent: GoalIntent =
        GoalIntent.CREDIT_SCORE, currentCreditScore: Int): NavDirections =
        ActionGoalIntentFragmentToSetCreditScoreGoalFragment(goalIntent, currentCreditScore)

    fun actionGoalIntentFragmentToAccountErrorDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_goalIntentFragment_to_accountErrorDialogFragment)

    fun actionGoalIntentFragmentToSavingsGoalCreationNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_goalIntentFragment_to_savingsGoalCreationNavigation)
  }
}
