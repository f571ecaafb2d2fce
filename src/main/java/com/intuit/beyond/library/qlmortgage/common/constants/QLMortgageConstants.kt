/*
 * Holds the fixed strings and timings the mortgage flow shares. These include event names, server
 * transition and outcome values, navigation keys, layout option values, dotted data paths, screen
 * ids, service filter and topic values, dialog keys and two millisecond durations. The object has
 * no mutable state; every member is a compile-time constant.
 */
package com.intuit.beyond.library.qlmortgage.common.constants

object QLMortgageConstants {
    const val VERTICAL = "vertical"
    const val DIALOG_REQUEST_EVENT_NAME = "player-mortgage-trigger-dialog"
    const val MODAL_REQUEST_EVENT_NAME = "player-mortgage-trigger-modal"
    const val MODAL_CLOSE_EVENT_NAME = "player-mortgage-close-modal"

    // Server Side Event
    const val SERVICE_PURCHASE_FTU = "goToPurchaseFTU"
    const val SERVICE_PURCHASE_RETURN = "goToPurchaseResume"
    const val SERVICE_REFI_FTU = "goToRefinanceFTU"
    const val SERVICE_REFI_RETURN = "goToRefinanceResume"
    const val SERVICE_NEXT = "Next"
    const val SERVICE_BACK = "Back"
    const val SERVICE_OUTCOME_EXIT = "ExitFlow"
    const val SERVICE_OUTCOME_CURRENT = "Current"
    /**
     * These values are case-sensitive as written: "Next", "Back" and "ExitFlow" are capitalized,
     * while "goToPurchaseFTU" and "doneWithTopic" start in lowercase.
     */
    const val SERVICE_OUTCOME_DONE_WITH_TOPIC = "doneWithTopic"

    // Navigation Constants
    const val NAVIGATION_TOPIC_ID = "topic_id"
    const val NAVIGATION_TOPIC_PARAM = "param"
    const val NAVIGATION_SPECIFIC_SCREEN = "goToTopic"
    const val NAVIGATION_TOPIC_BACK_NAVIGATION = "backToTopic"
    const val NAVIGATION_BACK = "backBeforeTopic"
    const val SERVICE_MARKETPLACE_HOME = "marketplaceHome"
    const val SERVICE_RETRY_TOPIC = "retryTopic"
    const val INDENTED = "indented"
    const val LEFT = "left"
    const val RIGHT = "right"
    const val SPACING = "spacing"
    const val SPACING_MEDIUM = "medium"
    const val SPACING_MINIMUM = "minimum"
    /**
     * A raw string, so the quotes need no escaping. It holds the JSON object {"data": null}, which
     * has one data field set to null.
     */
    const val initialInterviewServiceRequestBody = """{"data": null}"""
    /**
     * The paths are dot-separated keys into nested data. This one starts at the data root, while
     * the two purchase paths below start at homeLoanPurchaseApplication.
     */
    const val ELAPSED_POLLING_TIME_PATH = "data.userState.elapsedPollingTimes"
    const val PURCHASE_EXTERNAL_STATUS_CODE_PATH = "homeLoanPurchaseApplication.externalStatusCode"
    const val PURCHASE_EXTERNAL_APPLICATION_ID_PATH = "homeLoanPurchaseApplication.externalApplicationId"
    const val PLATFORM_VALUE = "android"
    const val RELEASED_ID = "released_state"
    const val LANDING_SCREEN_ID = "landing"
    const val PITSTOP_ID = "pitstop"
    const val ID_BINDING = "id"
    const val DEFAULT_LOADING_SCREEN_ID = "generic-Loading-View"

    // QL Events
    const val QL_PURCHASE_EVENTING_KEY = "ql_mortgage_purchase_eventing"
    const val QL_REFINANCE_EVENTING_KEY = "ql_mortgage_refinance_eventing"

    // QuickenLoans Services Filter
    const val QL_SERVICE_FILTER = "QuickenLoans server call:"
    const val QUICKEN_LOANS_SERVICE_TOPIC_VALUE_PURCHASE = "home_loan_purchase"
    const val QUICKEN_LOANS_SERVICE_TOPIC_VALUE_REFINANCE = "home_loan_refinance_full"
    const val QUICKEN_LOANS_SERVICE_TOPIC_VALUE_COMPASS = "home_loan_compass"

    const val DIALOG_ACTION = "action"
    const val DIALOG_CONTENT = "content"
    const val DIALOG_TITLE = "title"
    const val DIALOG_EXIT = "Dismiss"

    // timer constant
    const val DEFAULT_POLLING_TIMER_INTERVAL = 8000L

    // back press threshold of 1 sec
    const val BACKPRESS_COUNTDOWN_TIME = 1000L
}
