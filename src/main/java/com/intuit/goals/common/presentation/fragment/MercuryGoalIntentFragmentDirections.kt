/*
 * Builds the navigation actions that leave the goal-intent screen. Callers can obtain them only
 * through the companion factories, because the outer constructor and the two argument-carrying
 * classes are private, and each factory returns the plain NavDirections interface. Two actions
 * pack a GoalIntent, plus a credit score for one of them, into a fresh Bundle on each getArguments
 * call. The other two are ActionOnlyNavDirections that carry just an action id. equals and
 * hashCode compare argument values, so two actions built with the same arguments are equal.
 */
package com.intuit.goals.common.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

class MercuryGoalIntentFragmentDirections private constructor() {
    /**
     * When no intent is given, the action defaults to CC_DEBT.
     */
    private class ActionGoalIntentFragmentToSelectCreditCardFragment(
        private val goalIntent: GoalIntent = GoalIntent.CC_DEBT
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_goalIntentFragment_to_selectCreditCardFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // Unlike the Args classes, this throws nothing when GoalIntent is neither
                // Parcelable nor Serializable; the Bundle is then returned without a "goalIntent"
                // key.
                if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                    result.putParcelable("goalIntent", this.goalIntent as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                    result.putSerializable("goalIntent", this.goalIntent as Serializable)
                }
                return result
            }

        override fun toString(): String = "ActionGoalIntentFragmentToSelectCreditCardFragment(goalIntent=$goalIntent)"

        /**
         * Only goalIntent is hashed, which matches equals comparing only goalIntent.
         */
        override fun hashCode(): Int = goalIntent.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGoalIntentFragmentToSelectCreditCardFragment) return false
            if (goalIntent != other.goalIntent) return false
            return true
        }
    }

    private class ActionGoalIntentFragmentToSetCreditScoreGoalFragment(
        private val goalIntent: GoalIntent,
        private val currentCreditScore: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_goalIntentFragment_to_setCreditScoreGoalFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                    result.putParcelable("goalIntent", this.goalIntent as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                    result.putSerializable("goalIntent", this.goalIntent as Serializable)
                }
                // The score is stored as a plain int without any range check, so whatever value
                // the caller passed arrives unchanged.
                result.putInt("currentCreditScore", this.currentCreditScore)
                return result
            }

        override fun toString(): String = "ActionGoalIntentFragmentToSetCreditScoreGoalFragment(goalIntent=$goalIntent, currentCreditScore=$currentCreditScore)"

        override fun hashCode(): Int {
            var result = goalIntent.hashCode()
            // This is the usual multiply-by-31 combine, and Int.hashCode is the value itself; for
            // example, an intent hash h and a score of 700 give 31 * h + 700.
            result = 31 * result + currentCreditScore.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGoalIntentFragmentToSetCreditScoreGoalFragment) return false
            if (goalIntent != other.goalIntent) return false
            if (currentCreditScore != other.currentCreditScore) return false
            return true
        }
    }

    companion object {
        fun actionGoalIntentFragmentToSelectCreditCardFragment(goalIntent: GoalIntent = GoalIntent.CC_DEBT):
                NavDirections = ActionGoalIntentFragmentToSelectCreditCardFragment(goalIntent)

        /**
         * The default goalIntent comes before the required score, so to keep the CREDIT_SCORE
         * default the score must be passed by name, e.g. currentCreditScore = 700.
         */
        fun actionGoalIntentFragmentToSetCreditScoreGoalFragment(goalIntent: GoalIntent =
                GoalIntent.CREDIT_SCORE, currentCreditScore: Int): NavDirections =
                ActionGoalIntentFragmentToSetCreditScoreGoalFragment(goalIntent,
                        currentCreditScore)

        /**
         * No arguments are attached; only the action id is used to pick the destination.
         */
        fun actionGoalIntentFragmentToAccountErrorDialogFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_goalIntentFragment_to_accountErrorDialogFragment)

        fun actionGoalIntentFragmentToSavingsGoalSelectionNavigation(): NavDirections =
                ActionOnlyNavDirections(R.id.action_goalIntentFragment_to_savingsGoalSelectionNavigation)
    }
}
