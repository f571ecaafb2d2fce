/*
 * String constants for goals logging. Displayed names mark a screen being shown, Triggered names
 * mark a user action, and the Success/Failure names mark request outcomes. GOALS_SET_TRIGGERED has
 * the same string as GOALS_MONTHLY_PAYMENT_TRIGGERED, and GOALS_SET_DISPLAYED has the same string
 * as GOALS_MONTHLY_PAYMENT_DISPLAYED. So in reports, events logged under either name of a pair
 * look the same.
 */
package com.intuit.goals.logging

/**
 * All values sit in the companion as const vals. They are inlined where they are used, so changing
 * one means recompiling the callers.
 */
class LoggerConstants {
    companion object {
        /**
         * This is the one entry that is not a Goals-prefixed event name.
         */
        const val COMPONENT = "component"

        const val GOALS_OVERVIEW_DISPLAYED = "GoalsOverviewDisplayed"
        const val GOALS_DASHBOARD_DISPLAYED = "GoalsDashboardDisplayed"

        /** Refresh Triggered */
        const val GOALS_REFRESH_TRIGGERED = "GoalsRefreshTriggered"

        /** Delete Triggered */
        const val GOALS_DELETE_TRIGGERED = "GoalsDeleteTriggered"

        /** Delete Confirm Dialog */
        const val GOALS_DELETE_CONFIRM_TRIGGERED = "GoalsDeleteConfirmTriggered"

        /** Delete Deny Dialog */
        const val GOALS_DELETE_DENY_TRIGGERED = "GoalsDeleteDenyTriggered"

        /** Add Triggered */
        const val GOALS_ADD_TRIGGERED = "GoalsAddTriggered"

        /** Edit Triggered */
        const val GOALS_EDIT_TRIGGERED = "GoalsEditTriggered"

        /** Edit Displayed */
        const val GOALS_EDIT_DISPLAYED = "GoalsEditDisplayed"

        /** Edit Confirm Triggered */
        const val GOALS_EDIT_CONFIRM_TRIGGERED = "GoalsEditConfirmTriggered"

        /** SetMonthlyPayment Triggered */
        const val GOALS_MONTHLY_PAYMENT_TRIGGERED = "GoalsSetMonthlyPaymentTriggered"

        /** Link CC Triggered */
        const val GOALS_LINK_CC_TRIGGERED = "GoalsLinkCCTriggered"

        /** SetMonthlyPayment Information Displayed */
        const val GOALS_MONTHLY_PAYMENT_DISPLAYED = "GoalsSetMonthlyPaymentDisplayed"

        /** Link CC Information Displayed */
        const val GOALS_LINK_CC_DISPLAYED = "GoalsLinkCCDisplayed"

        /** SetMonthlyPayment Triggered */
        const val GOALS_SET_TRIGGERED = "GoalsSetMonthlyPaymentTriggered"

        /** SetMonthlyPayment Information Displayed */
        const val GOALS_SET_DISPLAYED = "GoalsSetMonthlyPaymentDisplayed"

        /** Request results */
        const val GOALS_QUERY_SUCCESS = "GoalsQuerySuccess"
        /**
         * The ByType names are separate strings from the plain query names, so results of the two
         * kinds of query are counted apart.
         */
        const val GOALS_QUERY_BY_TYPE_SUCCESS = "GoalsQueryByTypeSuccess"
        const val GOALS_QUERY_FAILURE = "GoalsQueryFailure"
        const val GOALS_QUERY_BY_TYPE_FAILURE = "GoalsQueryByTypeFailure"
        /**
         * Create and update outcomes for debt goals, one success and one failure name each.
         */
        const val GOALS_DEBT_CREATE_SUCCESS = "GoalsDebtCreateSuccess"
        const val GOALS_DEBT_CREATE_FAILURE = "GoalsDebtCreateFailure"
        const val GOALS_DEBT_UPDATE_SUCCESS = "GoalsDebtUpdateSuccess"
        const val GOALS_DEBT_UPDATE_FAILURE = "GoalsDebtUpdateFailure"
        /**
         * Delete-by-id request outcomes. These are separate from the GOALS_DELETE_* names above,
         * which record the delete action and dialog choices.
         */
        const val GOALS_DELETE_BY_ID_SUCCESS = "GoalsDeleteByIdSuccess"
        const val GOALS_DELETE_BY_ID_FAILURE = "GoalsDeleteByIdFailure"
    }
}
