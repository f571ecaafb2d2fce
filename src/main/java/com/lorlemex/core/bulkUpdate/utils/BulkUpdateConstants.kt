/*
 * Keeps the fixed strings and numbers of the bulk-update feature in one object so every caller
 * uses the same spelling. Most values are camelCase names beginning with "bulkUpdate", but some
 * are snake_case or upper case, and two are numbers. Callers should use the constant rather than
 * retype the literal, since any difference in case or spacing gives a different string.
 */
package com.lorlemex.core.bulkUpdate.utils

object BulkUpdateConstants {
    const val DEFAULT_REQUEST_CODE = 0

    const val BULK_UPDATE_DATA_CLEARED_LOGOUT = " bulkUpdateDataClearedLogout"
    /**
     * The edit-button and walkthrough names pair a viewed value with a clicked value for the same
     * element.
     */
    const val BULK_UPDATE_EDIT_BUTTON_CLICKED = "bulkUpdateEditButtonClicked"
    const val BULK_UPDATE_EDIT_BUTTON_VIEWED = "bulkUpdateEditButtonViewed"
    const val BULK_UPDATE_WALKTHROUGH_GOT_IT_CLICKED = "bulkUpdateWalkthroughGotItClicked"
    const val BULK_UPDATE_WALKTHROUGH_VIEWED = "bulkUpdateWalkthroughViewed"
    const val BULK_UPDATE_EDIT_BUTTON_REFERENCE_NULL_ALERT =
        "bulkUpdateAlertEditButtonReferenceIsNull"
    /**
     * Unlike the camelCase names around it, this value and the three tag values below are
     * snake_case, and the more-options tag has no bulk_update prefix.
     */
    const val BULK_UPDATE_WALKTHROUGH_SHOWN = "bulk_update_walkthrough_shown"
    const val BULK_UPDATE_TXN_LIST_TAG = "bulk_update_txn_list"
    const val BULK_UPDATE_FRAGMENT_TAG = "bulk_update_fragment"
    const val BULK_UPDATE_MORE_OPTIONS_FRAGMENT_TAG = "more_options_fragment"
    const val BULK_UPDATE_WALKTHROUGH_CLOSED = "bulkUpdateWalkthroughClosed"
    const val BULK_UPDATE_FLOW_CLOSED = "bulkUpdateFlowClosed"
    const val BULK_UPDATE_EDIT_TAGS_CLOSED = "bulkUpdateEditTagsClosed"
    const val BULK_UPDATE_RECATEGORIZE_CLOSED = "bulkUpdateRecategorizeClosed"
    const val BULK_UPDATE_SAVE_CLICKED = "bulkUpdateSaveClicked"
    const val BULK_UPDATE_SELECT_ALL_CLICKED = "bulkUpdateSelectAllClicked"
    const val BULK_UPDATE_UNSELECT_ALL_CLICKED = "bulkUpdateUnselectAllClicked"
    const val BULK_UPDATE_SHOW_ERROR_TOAST_TRIGGERED = "bulkUpdateShowToastTriggered"
    const val BULK_UPDATE_INITIATE_REFRESH_TRIGGERED = "bulkUpdateInitiateRefreshTriggered"
    const val BULK_UPDATE_WALKTHROUGH_EDIT_CLICKED = "bulkUpdateWalkthroughEditClicked"

    /**
     * Capitalised exactly like the ending of values such as bulkUpdateEditButtonClicked.
     */
    const val CLICKED = "Clicked"

    // Bulk Update
    const val BULK_UPDATE = "bulkUpdate"

    // Feature Flag
    const val BULK_UPDATE_FEATURE_FLAG_OFF = "bulkUpdateFeatureFlagOff"

    const val BULK_UPDATE_AUTH_ID_IN_HOLDOUT = "bulkUpdateAuthIdInHoldout"

    /**
     * The value begins with "bulkUpdateAlert" even though the constant name lacks the BULK_UPDATE
     * prefix, so search by value as well as by name.
     */
    const val TXN_LIST_SMART_VIEW_MODEL_NULL = "bulkUpdateAlertTxnListSmartViewModelNull"
    const val BULK_UPDATE_STATUS_FAILED_FOR_TXN = "bulkUpdateStatusFailedForTxn"

    /**
     * From here to SELECT_ALL_CLICK_LISTENER the values mix camelCase, snake_case and upper case,
     * so each must be copied exactly.
     */
    const val PREVIOUS_SCREEN = "previousScreen"
    const val BULK_EDIT_MODE = "bulk_edit_mode"
    const val NOTES_TEXT_VALUE = "notes_text_value"
    const val UPDATED = "UPDATED"
    const val SELECT_ALL_CLICK_LISTENER = "selectAllClickListener"

    /**
     * The total and failure count names are kept side by side.
     */
    const val TRANSACTIONS_TOTAL_COUNT = "transactionsTotalCount"
    const val TRANSACTIONS_FAILURE_COUNT = "transactionsFailureCount"

    // Bulk Update Result
    const val BULK_UPDATE_REST_CALL_ERROR = "bulkUpdateRestCallError"
    const val BULK_UPDATE_RESPONSE_LIST_NULL_OR_EMPTY = "bulkUpdateResponseListNullOrEmpty"
    /**
     * In this result group, only this value and IS_NETWORK_ERROR lack the bulkUpdate prefix.
     */
    const val RESPONSE_LIST_SIZE = "responseListSize"
    const val BULK_UPDATE_REST_CALL_SUCCESS = "bulkUpdateRestCallSuccess"
    const val BULK_UPDATE_NETWORK_RESPONSE_NULL = "bulkUpdateNetworkResponseNull"
    const val BULK_UPDATE_REST_CALL_INVALID_DATA_STATE = "bulkUpdateAlertRestCallInvalidDataSate"
    const val IS_NETWORK_ERROR = "isNetworkError"

    /**
     * The three names below separate outcomes into complete success, partial error and complete
     * error.
     */
    const val BULK_UPDATE_TXNS_LIST_NULL_OR_EMPTY_REFRESH_NOT_TRIGGERED = "bulkUpdateTxnsListNullOrEmptyRefreshNotTriggered"
    const val BULK_UPDATE_TXNS_COMPLETE_SUCCESS = "bulkUpdateTxnsCompleteSuccess"
    const val BULK_UPDATE_TXNS_PARTIAL_ERROR = "bulkUpdateTxnsPartialError"
    const val BULK_UPDATE_TXNS_COMPLETE_ERROR = "bulkUpdateTxnsCompleteError"

    // ResponseConvertor
    const val BULK_UPDATE_RESPONSE_CONVERTOR_EXCEPTION = "bulkUpdateAlertResponseConvertorException"

    // Walkthrough Countdown Constants
    const val COUNTDOWN_FOR_WALKTHROUGH = 750L
}
