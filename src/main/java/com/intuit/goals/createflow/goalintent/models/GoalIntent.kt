/*
 * Lists the goal intents a user can start from. Each one pairs a name, an icon drawable, a beacon
 * label, a display title and the GoalType it maps to.
 */
package com.intuit.goals.createflow.goalintent.models

import androidx.annotation.DrawableRes

import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType

enum class GoalIntent(val intentName: String, @DrawableRes val iconResId: Int, val intentBeacon: String, val intentTitle: String, val type: GoalType) {
    CC_DEBT("cc_debt", R.drawable.ic_credit_card_mercury, "cc_debt", "Crush credit card debt", GoalType.PAYOFF_CREDIT_CARD_DEBT),
    /**
     * Credit score maps to the $UNKNOWN goal type rather than to a specific one.
     */
    CREDIT_SCORE("credit_score", R.drawable.ic_credit_score_intent_mercury, "credit_score", "Improve my credit score", GoalType.`$UNKNOWN`),
    CUSTOM_SAVINGS("custom_savings", R.drawable.ic_custom_savings_mercury, "custom_savings", "Save for the future", GoalType.CUSTOM)
}
