/*
 * Host contract that receives a selected GoalIntent plus a (DialogInterface, Int) error dismissal
 * handler.
 */
package com.intuit.goals.createflow.goalintent.views.fragments.mercury

import android.content.DialogInterface
import com.intuit.goals.createflow.goalintent.models.GoalIntent

interface MercuryGoalIntentFragmentParent {
    fun goalIntentSelected(intent: GoalIntent, errorDismiss: (DialogInterface, Int) -> Unit)
}
