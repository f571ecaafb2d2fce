/*
 * Holds string tags for summary events as compile-time constants. Several are fragments rather
 * than whole tags, since they end in a colon, a colon and a space, or a pipe. The DATA_STATE_*
 * values name four states of the card data.
 */
package com.intuit.summary.constants

object SummaryEventConstants {
    const val GENERAL_FEEDBACK = "general_feedback"
    const val UNSUPPORTED_CARD_TYPE = "SummaryUnsupportedCardType"
    const val VIEWED_CARD = "viewed_card:"
    const val SELECTED_CARD = "selected_card:"
    const val CARD_LIST = "cardList: "
    /**
     * Ends in a pipe, matching the pipe-separated form of the todaysUpdates and goto tags below.
     */
    const val DATA_STATE = "dataState|"
    const val DATA_STATE_LOADING = "fetchingData"
    const val DATA_STATE_COMPLETED = "allCardsAreViewed"
    const val DATA_STATE_LOADED = "validData"
    const val DATA_STATE_ERROR = "dataError"
    const val SUMMARY_ENABLED: String = "todaysUpdates|enabled"
    const val SUMMARY_DISABLED: String = "todaysUpdates|disabled"
    const val SUMMARY_GO_TO_INSIGHTS: String = "goto|insights|Todays_Updates"
}
