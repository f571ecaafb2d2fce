/*
 * Gathers the subscription cancellation feature's fixed request keys, error names, view-type
 * codes, event names and log tag in one object as compile-time constants, so every caller reads
 * the same values.
 */
package com.intuit.subscriptioncancellation.data

object SubscriptionCancellationConstants {
    const val CANCELLATION = "cancellation"
    const val SUBSCRIPTION_CANCELLATION_VIEW: String = "subs-cancellation-view"
    const val SC_REQUEST_TYPE_PATH_VALUE: String = "cancel"
    const val SC_REQUEST_PARSING_ERROR = "SubscriptionCancellationRequestParsingError"
    const val SC_POST_INVALID_BODY_DATA = "SubscriptionCancellation_PostRequest_InvalidBodyData"
    const val INVALID_VIEW_TYPE = "Invalid view type"
    const val HEADER = "header"
    /**
     * Holds the same text as CANCELLATION but is a separate constant, so changing one leaves the
     * other unchanged.
     */
    const val SC_SERVICE_REQUEST_TYPE = "cancellation"

    /**
     * The three view-type codes are 1, 2 and 3; keep them distinct, since a repeated value would
     * make two view types equal when compared.
     */
    const val VIEW_TYPE_SUBSCRIPTION = 1
    const val VIEW_TYPE_SEARCH_HOOK = 2
    const val VIEW_TYPE_NO_BILLERS_FOUND = 3

    // event names
    const val SUBSCRIPTION_CANCELLATION_SEARCH_GET_BILLERS_SUCCESS =
        "SubscriptionCancellationSearchGetBillersSuccess"
    const val SUBSCRIPTION_CANCELLATION_SEARCH_GET_BILLERS_ERROR =
        "SubscriptionCancellationSearchGetBillersError"
    const val SUBSCRIPTION_CANCELLATION_BILLERS_DATA_NOT_FOUND =
        "SubscriptionCancellationBillersDataNotFound"
    const val SUBSCRIPTION_CANCELLATION_SEARCH_BILLERS_NOT_FOUND =
        "SubscriptionCancellationSearchBillersNotFound"
    const val SUBSCRIPTION_CANCELLATION_FEATURE_DISABLED = "SubscriptionCancellationFeatureDisabled"
    /**
     * The search-screen event names below all begin with this screen name as their prefix.
     */
    const val SUBSCRIPTION_CANCELLATION_SEARCH_SCREEN = "SubscriptionCancellationSearchScreen"
    const val SUBSCRIPTION_CANCELLATION_SEARCH_SCREEN_NULL_RESPONSE = "SubscriptionCancellationSearchScreenNullResponse"
    const val SUBSCRIPTION_CANCELLATION_SEARCH_SCREEN_TRY_AGAIN_CLICKED = "SubscriptionCancellationSearchScreenTryAgainClicked"
    const val SUBSCRIPTION_CANCELLATION_SEARCH_SCREEN_TRY_AGAIN_SHOWN = "SubscriptionCancellationSearchScreenTryAgainShown"
    const val LOG_TAG:String = "subsCancellation"
}
