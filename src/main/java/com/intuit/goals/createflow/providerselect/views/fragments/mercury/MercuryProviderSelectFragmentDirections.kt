/*
 * Builds the NavDirections for the two navigation actions that leave the credit-card selection
 * screen. Each companion factory wraps its arguments in a private data class. That class reports
 * the action id and packs the arguments into a Bundle when the navigation component calls
 * getArguments. Because they are data classes, two directions with equal arguments compare equal.
 */
package com.intuit.goals.createflow.providerselect.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.goals.R
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get these directions.
 */
class MercuryProviderSelectFragmentDirections private constructor() {
  companion object {
    fun actionSelectCreditCardFragmentToSetMonthlyPaymentsFragment(totalDebt: Int,
        numAccount: Int): NavDirections = ActionSelectCreditCardFragmentToSetMonthlyPaymentsFragment(totalDebt,
        numAccount)

    /**
     * goalIntent defaults to CC_DEBT, the same default MercuryProviderSelectFragmentArgs uses.
     */
    fun actionSelectCreditCardFragmentConnectCreditCardDialog(allAccountsUsed: Boolean,
        goalIntent: GoalIntent = GoalIntent.CC_DEBT): NavDirections = ActionSelectCreditCardFragmentConnectCreditCardDialog(allAccountsUsed,
        goalIntent)
  }

  private data class ActionSelectCreditCardFragmentToSetMonthlyPaymentsFragment(
    val totalDebt: Int,
    val numAccount: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_selectCreditCardFragment_to_setMonthlyPaymentsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Whatever reads these arguments looks them up by these exact keys, so renaming a key
        // breaks that lookup.
        result.putInt("totalDebt", this.totalDebt)
        result.putInt("numAccount", this.numAccount)
        return result
      }
  }

  private data class ActionSelectCreditCardFragmentConnectCreditCardDialog(
    val allAccountsUsed: Boolean,
    val goalIntent: GoalIntent
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_selectCreditCardFragment_connectCreditCardDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("allAccountsUsed", this.allAccountsUsed)
        // This uses the same Parcelable-first choice and the same "goalIntent" key as
        // MercuryProviderSelectFragmentArgs.toBundle, so its fromBundle can read the value written
        // here.
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          result.putParcelable("goalIntent", this.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
          result.putSerializable("goalIntent", this.goalIntent as Serializable)
        }
        return result
      }
  }
}
