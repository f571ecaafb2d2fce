package com.intuit.goals.common.presentation.fragment

import android.content.DialogInterface
import com.intuit.goals.common.presentation.models.GoalIntent

/**
 * Communication should be had to the parent fragment when an option is selected from [MercuryGoalIntentFragment]
 */
interface MercuryGoalIntentFragmentParent {
    /**
     * Called when users press a goal intent button.
     *
     * @param intent the intent selected.
     * @param errorDismiss the callback for dismissing an error dialog.
     */
    fun goalIntentSelected(intent: GoalIntent, errorDismiss: (DialogInterface, Int) -> Unit)

}
