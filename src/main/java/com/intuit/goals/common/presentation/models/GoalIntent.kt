/*
 * Defines the fixed set of goal intents offered in the goal pickers, each pairing a key string, a
 * drawable, a beacon string, a display title and the GoalType it maps to. The companion groups the
 * entries into pages: initialPageValues gives the first page, which depends on whether the user is
 * in the US, and savingsPageValues gives the savings page. supportedGoalValues and
 * savingsGoalValues turn these groups into GoalType arrays, the first built from the second, which
 * is in turn built from the savings page.
 */
package com.intuit.goals.common.presentation.models

import androidx.annotation.DrawableRes
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType

/**
 * In every entry intentName and intentBeacon hold the same string, and showNewBadge stays false
 * unless an entry sets it, which only CUSTOM_SAVINGS does.
 */
enum class GoalIntent(
    val intentName: String,
    @DrawableRes val iconResId: Int,
    val intentBeacon: String,
    val intentTitle: String,
    val type: GoalType,
    val showNewBadge: Boolean = false
) {
    CC_DEBT(
        intentName = "cc_debt",
        iconResId = R.drawable.ic_credit_card_mercury,
        intentBeacon = "cc_debt",
        intentTitle = "Crush credit card debt",
        type = GoalType.PAYOFF_CREDIT_CARD_DEBT
    ),
    /**
     * Maps to the GoalType `$UNKNOWN` constant rather than a dedicated type, so anything reading
     * type for this entry gets that value.
     */
    CREDIT_SCORE(
        intentName = "credit_score",
        iconResId =  R.drawable.ic_credit_score_intent_mercury,
        intentBeacon = "credit_score",
        intentTitle = "Improve my credit score",
        type = GoalType.`$UNKNOWN`
    ),
    CUSTOM_SAVINGS(
        intentName = "custom_savings",
        iconResId = R.drawable.category_icon_0,
        intentBeacon = "custom_savings",
        intentTitle = "Save for the future",
        type = GoalType.CUSTOM,
        showNewBadge = true
    ),
    RAINY_DAY(
        intentName = "rainy_day",
        iconResId = R.drawable.ic_rainy_day,
        intentBeacon = "rainy_day",
        intentTitle = "Save for a rainy day",
        type = GoalType.SAVE_FOR_A_RAINY_DAY
    ),
    RETIREMENT(
        intentName = "retirement",
        iconResId = R.drawable.ic_retirement_money,
        intentBeacon = "retirement",
        intentTitle = "Prepare for retirement",
        type = GoalType.RETIREMENT
    ),
    /**
     * BUY_HOME and IMPROVE_HOME share category_icon_12, so the icon alone does not tell them
     * apart.
     */
    BUY_HOME(
        intentName = "buy_home",
        iconResId = R.drawable.category_icon_12,
        intentBeacon = "buy_home",
        intentTitle = "Buy a home",
        type = GoalType.HOUSE
    ),
    BUY_CAR(
        intentName = "buy_car",
        iconResId = R.drawable.category_icon_14,
        intentBeacon = "buy_car",
        intentTitle = "Buy a car",
        type = GoalType.BUY_A_CAR
    ),
    EDUCATION(
        intentName = "education",
        iconResId = R.drawable.category_icon_10,
        intentBeacon = "education",
        intentTitle = "Save for college",
        type = GoalType.EDUCATION
    ),
    TAKE_TRIP(
        intentName = "take_trip",
        iconResId = R.drawable.category_icon_15,
        intentBeacon = "take_trip",
        intentTitle = "Take a trip",
        type = GoalType.TAKE_A_TRIP
    ),
    IMPROVE_HOME(
        intentName = "improve_home",
        iconResId = R.drawable.category_icon_12,
        intentBeacon = "improve_home",
        intentTitle = "Improve my home",
        type = GoalType.HOME_IMPROVEMENT
    ),
    SOMETHING_ELSE(
        intentName = "something_else",
        iconResId = R.drawable.ic_custom_savings_mercury,
        intentBeacon = "something_else",
        intentTitle = "Something else",
        type = GoalType.SOMETHING_ELSE
    );

    companion object {
        /**
         * US users get three entries in this order: CUSTOM_SAVINGS, CC_DEBT, CREDIT_SCORE;
         * everyone else gets the same list without CREDIT_SCORE.
         */
        fun initialPageValues(isUSUser: Boolean): Array<GoalIntent> {
            return if (isUSUser) {
                arrayOf(
                    CUSTOM_SAVINGS,
                    CC_DEBT,
                    CREDIT_SCORE
                )
            } else {
                arrayOf(
                    CUSTOM_SAVINGS,
                    CC_DEBT
                )
            }
        }

        fun savingsPageValues(): Array<GoalIntent> {
            return arrayOf(
                RAINY_DAY,
                RETIREMENT,
                BUY_HOME,
                BUY_CAR,
                EDUCATION,
                TAKE_TRIP,
                IMPROVE_HOME,
                SOMETHING_ELSE
            )
        }

        // Returns the values of all the supported GT's.
        fun supportedGoalValues(): Array<GoalType> {
            // Places the two non-savings types before the spread savings types, so the result has
            // 2 + 14 = 16 entries, with CREDIT_SCORE contributing `$UNKNOWN`.
            return arrayOf(
                CC_DEBT.type,
                CREDIT_SCORE.type,
                *savingsGoalValues()
            )
        }

        // Returns the values of all the supported GT related to saving.
        fun savingsGoalValues(): Array<GoalType> {
            // The eight savings-page types come first, followed by six listed types; HOUSE and
            // HOME_IMPROVEMENT already come from BUY_HOME and IMPROVE_HOME, so each appears twice
            // among the 14 entries.
            return arrayOf(
                *savingsPageValues().map { it.type }.toTypedArray(),
                GoalType.CUSTOM,
                GoalType.HOME_IMPROVEMENT,
                GoalType.TRAVEL,
                GoalType.HOUSE,
                GoalType.EMERGENCY_FUND,
                GoalType.AUTO
            )
        }
    }
}
