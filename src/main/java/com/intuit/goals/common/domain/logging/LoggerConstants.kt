/*
 * String constants naming Goals query, mutation, screen and tap events. They sit in a companion
 * object, so callers read them as LoggerConstants.NAME without making an instance. Most operations
 * have a Success and Failure pair, and most screens and taps have Displayed or Triggered names.
 */
package com.intuit.goals.common.domain.logging

class LoggerConstants {
    companion object {
        /**
         * This value is a lowercase key, while the other values are event names.
         */
        const val COMPONENT = "component"
        /**
         * Each query outcome has its own name, so a caller picks the success or failure name after
         * the result is known.
         */
        const val GOALS_QUERY_SUCCESS = "GoalsQuerySuccess"
        const val GOALS_QUERY_FAILURE = "GoalsQueryFailure"
        const val GOALS_QUERY_BY_TYPE_SUCCESS = "GoalsQueryByTypeSuccess"
        const val GOALS_QUERY_BY_TYPE_FAILURE = "GoalsQueryByTypeFailure"
        const val GOALS_CS_QUERY_SUCCESS = "GoalsCsQuerySuccess"
        const val GOALS_CS_QUERY_FAILURE = "GoalsCsQueryFailure"
        const val CURRENT_CS_QUERY_SUCCESS = "CurrentCsQuerySuccess"
        const val CURRENT_CS_QUERY_FAILURE = "CurrentCsQueryFailure"
        const val GOALS_ADD_TRIGGERED = "GoalsAddTriggered"
        const val GOALS_ALL_CC_LINKED = "GoalsAllCCLinked"
        const val GOALS_NO_CC_MODAL = "GoalsNoCCModal"
        const val GOALS_DEBT_CREATE_SUCCESS = "GoalsDebtCreateSuccess"
        const val GOALS_DEBT_CREATE_FAILURE = "GoalsDebtCreateFailure"
        const val GOALS_DEBT_UPDATE_SUCCESS = "GoalsDebtUpdateSuccess"
        const val GOALS_DEBT_UPDATE_FAILURE = "GoalsDebtUpdateFailure"
        /**
         * The value does not begin with "Goals", so a search for that prefix among logged values
         * will not find it.
         */
        const val GOALS_LAUNCHED_FDP_WIDGET_TO_ADD_ACCOUNT = "LaunchedFDPWidgetsFromGoals"
        const val GOALS_CREDIT_SCORE_UPDATE_SUCCESS = "GoalsCreditScoreUpdateSuccess"
        const val GOALS_CREDIT_SCORE_UPDATE_FAILURE = "GoalsCreditScoreUpdateFailure"
        const val GOALS_CREDIT_SCORE_DELETE_SUCCESS = "GoalsCreditScoreDeleteSuccess"
        const val GOALS_CREDIT_SCORE_DELETE_FAILURE = "GoalsCreditScoreDeleteFailure"
        const val GOALS_DELETE_BY_ID_SUCCESS = "GoalsDeleteByIdSuccess"
        const val GOALS_DELETE_BY_ID_FAILURE = "GoalsDeleteByIdFailure"
        const val GOALS_CREATE_SUCCESS = "GoalsCreateSuccess"
        const val GOALS_CREATE_FAILURE = "GoalsCreateFailure"
        const val GOALS_UPDATE_SUCCESS = "GoalsUpdateSuccess"
        const val GOALS_UPDATE_FAILURE = "GoalsUpdateFailure"
        /**
         * The value is "GoalDebtCompleted", which differs from the constant's name, so searches on
         * the logged value must use that exact string.
         */
        const val GOALS_COMPLETED = "GoalDebtCompleted"
        const val GOALS_CS_SET_DISPLAYED = "GoalsSetCreditScoreDisplayed"
        /**
         * Same string as GOALS_MONTHLY_PAYMENT_DISPLAYED, so events logged under either name have
         * the same value and cannot be told apart.
         */
        const val GOALS_SET_DISPLAYED = "GoalsSetMonthlyPaymentDisplayed"
        const val GOALS_MONTHLY_PAYMENT_DISPLAYED = "GoalsSetMonthlyPaymentDisplayed"
        const val GOALS_EDIT_DISPLAYED = "GoalsEditDisplayed"
        const val GOALS_EDIT_TRIGGERED = "GoalsEditTriggered"
        const val GOALS_DASHBOARD_DISPLAYED = "GoalsDashboardDisplayed"
        const val GOALS_DELETE_TRIGGERED = "GoalsDeleteTriggered"
        const val GOALS_EDIT_CONFIRM_TRIGGERED = "GoalsEditConfirmTriggered"
        const val GOALS_DELETE_CONFIRM_TRIGGERED = "GoalsDeleteConfirmTriggered"
        const val GOALS_DELETE_DENY_TRIGGERED = "GoalsDeleteDenyTriggered"
        const val GOALS_REFRESH_TRIGGERED = "GoalsRefreshTriggered"
        /**
         * Same string as GOALS_MONTHLY_PAYMENT_TRIGGERED, so the two names log the same value.
         */
        const val GOALS_SET_TRIGGERED = "GoalsSetMonthlyPaymentTriggered"
        const val GOALS_MONTHLY_PAYMENT_TRIGGERED = "GoalsSetMonthlyPaymentTriggered"
        const val GOALS_LINK_CC_TRIGGERED = "GoalsLinkCCTriggered"
        const val GOALS_LINK_CC_DISPLAYED = "GoalsLinkCCDisplayed"
        const val GOALS_THIS_MONTH_DISPLAYED = "GoalsThisMonthDisplayed"
        const val GOALS_DETAIL_REDIRECT_FAILED = "GoalsDetailRedirectFailed"
    }
}
