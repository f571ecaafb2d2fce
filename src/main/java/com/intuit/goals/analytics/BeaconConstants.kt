/*
 * Holds analytics beacon strings: snake_case property keys first, then page and event names built
 * on the shared prefix. As const vals they are inlined into callers at compile time, so a changed
 * value takes effect only where callers are recompiled.
 */
package com.intuit.goals.analytics

object BeaconConstants {
    const val TRACK = "track"
    const val NAME = "name"
    /**
     * Unlike the other keys, whose values are their names in lower case, this value is just
     * "products".
     */
    const val PRODUCTS_NAME = "products"
    const val OBJECT = "object"
    const val CARD_NAME = "card_name"
    const val EVENT_TYPE = "event_type"
    const val CONTENT_SERVICE = "content_service"

    const val SCREEN = "screen"

    const val UI_ACCESS_POINT = "ui_access_point"
    const val SCREEN_OBJECT_STATE = "screen_object_state"
    const val PRODUCT_FINDING_METHOD = "product_finding_method"
    const val UI_ACTION = "ui_action"
    const val UI_OBJECT = "ui_object"
    const val PAGE = "page"
    const val ACTION = "action"
    const val TASK_NAME = "task_name"
    const val TASK_STATUS = "task_status"
    const val PRODUCT_DETAIL = "product_detail"
    const val UI_OBJECT_DETAIL = "ui_object_detail"
    const val SCOPE_AREA = "scope_area"
    const val CONTENT_ID = "content_id"
    const val GOAL_ID = "goal_id"
    const val GOAL_TYPE = "goal_type"

    /**
     * Declared before its users, which the compiler requires. For example, DELETE_GOAL_ENGAGED
     * becomes "Features.DebtGoals.DeleteGoalEngaged". Changing base renames every page and event.
     */
    const val base = "Features.DebtGoals."

    //PAGES
    const val OVERVIEW_PAGE = base + "OverviewPage"
    /**
     * For example, SELECT_PAGE is "Features.DebtGoals.SelectPage".
     */
    const val SELECT_PAGE = base + "SelectPage"
    const val AMOUNT_SELECTION_PAGE = base + "AmountSelectionPage"
    const val MONTHLY_AMOUNT_SET_PAGE = base + "MonthlyAmountSetPage"
    const val MONTHLY_AMOUNT_CONFIRM_PAGE = base + "MonthlyAmountConfirmPage"

    //EVENTS
    const val OVERVIEW_CARD_VIEWED = base + "OverviewCardViewed"
    /**
     * Ten of the fourteen events end in Engaged. The overview card also has Viewed and Dismissed
     * events, and the key action has Viewed and Completed.
     */
    const val OVERVIEW_CARD_ENGAGED = base + "OverviewCardEngaged"
    const val OVERVIEW_CARD_DISMISSED = base + "OverviewCardDismissed"
    /**
     * DELETE_GOAL_ENGAGED and DELETE_ENGAGED are separate names with distinct values.
     */
    const val DELETE_GOAL_ENGAGED = base + "DeleteGoalEngaged"
    const val INTENT_ENGAGED = base + "IntentEngaged"
    const val CREATE_GOAL_ENGAGED = base + "CreateGoalEngaged"
    const val EDIT_ENGAGED = base + "EditEngaged"
    const val DELETE_ENGAGED = base + "DeleteEngaged"
    const val UPDATE_GOAL_ENGAGED = base + "UpdateGoalEngaged"
    const val KEEP_THIS_GOAL_ENGAGED = base + "KeepThisGoalEngaged"
    const val LOOKS_GOOD_ENGAGED = base + "LooksGoodEngaged"
    const val SOUNDS_GOOD_ENGAGED = base + "SoundsGoodEngaged"
    const val DEBT_GOALS_KEY_ACTION_VIEWED = base + "DebtGoalsKeyActionViewed"
    const val DEBT_GOALS_KEY_ACTION_COMPLETED = base + "DebtGoalsKeyActionCompleted"
}
