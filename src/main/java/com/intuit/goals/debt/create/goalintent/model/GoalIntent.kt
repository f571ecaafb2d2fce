/*
 * Lists the goal choices offered to the user. Each choice bundles a name, an icon, a beacon
 * string, a title, the GoalType it creates and the GoalPlan section it belongs to.
 * GoalIntentFragment filters values() by plan, so declaration order here sets the order within
 * each section.
 */
package com.intuit.goals.debt.create.goalintent.model

import androidx.annotation.DrawableRes
import com.intuit.goals.R
import com.intuit.goals.type.GoalType

/**
 * intentName and intentBeacon hold the same string in every constant.
 */
enum class GoalIntent constructor(
    val intentName: String,
    @DrawableRes val iconResid: Int,
    val intentBeacon: String,
    val intentTitle: String,
    val type: GoalType,
    val plan: GoalPlan
) {
    CC_DEBT(
        "cc_debt",
        R.drawable.ic_cc_debt,
        "cc_debt",
        "Crush credit card debt",
        GoalType.PAYOFF_CREDIT_CARD_DEBT,
        GoalPlan.FIN_HEALTH
    ),
    RAINY_DAY(
        "rainy_day",
        R.drawable.ic_rainy_day,
        "rainy_day",
        "Save for a rainy day",
        GoalType.SAVE_FOR_A_RAINY_DAY,
        GoalPlan.FIN_HEALTH
    ),
    CONQUER_LOANS(
        "conquer_loans",
        R.drawable.ic_mint_goals_loans,
        "conquer_loans",
        "Conquer my loans",
        GoalType.PAYOFF_LOANS,
        GoalPlan.FIN_HEALTH
    ),
    RETIREMENT(
        "retirement",
        R.drawable.ic_retirement,
        "retirement",
        "Prepare for retirement",
        GoalType.RETIREMENT,
        GoalPlan.LONG_TERM
    ),
    BUY_HOME(
        "buy_home",
        R.drawable.ic_buy_home,
        "buy_home",
        "Buy a home",
        GoalType.BUY_A_HOME,
        GoalPlan.LONG_TERM
    ),
    TAKE_TRIP(
        "take_trip",
        R.drawable.ic_trip,
        "take_trip",
        "Take a trip",
        GoalType.TAKE_A_TRIP,
        GoalPlan.SHORT_TERM
    ),
    BUY_CAR(
        "buy_car",
        R.drawable.ic_buy_car,
        "buy_car",
        "Buy a car",
        GoalType.BUY_A_CAR,
        GoalPlan.SHORT_TERM
    ),
    /**
     * This shares GoalType.BUY_A_HOME with BUY_HOME, so any lookup from a GoalType back to an
     * intent finds two matches. Plan, title and icon tell the two apart.
     */
    IMPROVE_HOME(
        "improve_home",
        R.drawable.ic_home_improve,
        "improve_home",
        "Improve my home",
        GoalType.BUY_A_HOME,
        GoalPlan.SHORT_TERM
    ),
    SOMETHING_ELSE(
        "something_else",
        R.drawable.ic_something_else,
        "something_else",
        "Something else",
        GoalType.SOMETHING_ELSE,
        GoalPlan.SHORT_TERM
    ),
}
