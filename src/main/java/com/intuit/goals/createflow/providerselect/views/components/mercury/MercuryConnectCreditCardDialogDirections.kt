/*
 * Builds the NavDirections for moving from this dialog to the credit card selection screen. The
 * private constructor means the class is used only through its companion factory.
 */
package com.intuit.goals.createflow.providerselect.views.components.mercury

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

class MercuryConnectCreditCardDialogDirections private constructor() {
    private data class ActionConnectCreditCardDialogSelectCreditCardFragment(
        val goalIntent: GoalIntent = GoalIntent.CC_DEBT
    ) : NavDirections {
        override fun getActionId(): Int = com.intuit.goals.R.id.action_connectCreditCardDialog_selectCreditCardFragment

        /**
         * Stores goalIntent under the same key and with the same Parcelable-then-Serializable rule
         * as the dialog's Args.toBundle. The bundle is empty if GoalIntent is neither type.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                result.putParcelable("goalIntent", this.goalIntent as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                result.putSerializable("goalIntent", this.goalIntent as Serializable)
            }
            return result
        }
    }

    companion object {
        /**
         * Omitting the argument sends CC_DEBT.
         */
        fun actionConnectCreditCardDialogSelectCreditCardFragment(goalIntent: GoalIntent =
                GoalIntent.CC_DEBT): NavDirections =
                ActionConnectCreditCardDialogSelectCreditCardFragment(goalIntent)
    }
}
