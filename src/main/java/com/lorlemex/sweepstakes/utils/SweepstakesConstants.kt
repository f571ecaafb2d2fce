/*
 * Collects compile-time constants for the sweepstakes feature: one integer limit, bundle keys,
 * page-state labels and a long run of camelCase event names. In the shown code only TextFormatter
 * reads from it, passing the date-parse and number-format error names to Event when it reports a
 * failure. Because each is a const val, its value is inlined at every use site, so changing one
 * means recompiling all of its users.
 */
package com.lorlemex.sweepstakes.utils

object SweepstakesConstants {
    /**
     * The only numeric constant in the object; every other entry is a String.
     */
    const val SWEEPSTAKES_MAX_AWARD_AMOUNT = 10000

    /**
     * Ends in an underscore so it can lead a joined key: LESS_THAN + "500" gives "LESS_THAN_500".
     */
    const val LESS_THAN = "LESS_THAN_"

    const val SWEEPSTAKES = "sweepstakes"

    /**
     * Holds the same value as SWEEPSTAKES, so either name yields the identical string.
     */
    const val BUNDLE_SWEEPSTAKES = "sweepstakes"
    const val BUNDLE_TITLE = "title"
    const val IS_FI_CONNECTED = "isFIConnected"
    const val IS_NETWORK_ERROR = "isNetworkError"

    /**
     * These three values use snake_case, unlike the camelCase of most event names below; keep the
     * exact form when matching them.
     */
    const val SUMMARY = "summary"
    const val SWEEPSTAKES_HOMEPAGE = "sweepstakes_homepage"
    const val SWEEPSTAKES_CARD = "sweepstakes_card"

    const val SWEEPSTAKES_OVERVIEW_ICON_ADD_FI_FLOW = "sweepstakesOverviewIconAddFIFlow"
    const val SWEEPSTAKES_OVERVIEW_ICON_CLICKED = "sweepstakesOverviewIconClicked"

    const val SWEEPSTAKES_OVERVIEW_ICON_DISPLAYED = "sweepstakesOverviewIconDisplayed"

    const val SWEEPSTAKES_OVERVIEW_ICON_HIDDEN = "sweepstakesOverviewIconHidden"

    const val SWEEPSTAKES_TOOL_TIP_STATUS = "sweepstakes_tooltip_status"

    const val SWEEPSTAKES_WITH_NO_ACCOUNT = "page_state:no_accounts"

    const val SWEEPSTAKES_WITH_ACCOUNT = "page_state:with_accounts"

    /**
     * The backslash escapes the dollar sign, so the value holds a literal $0 rather than a string
     * template.
     */
    const val WITH_NO_ACCOUNTS = "page_state:no_accounts | \$0"

    /**
     * Ends in a bar and a space with no amount, leaving room to append one, e.g. this value +
     * "$25". Unlike WITH_NO_ACCOUNTS, this and the next value have no space before the bar, so
     * compare them character for character.
     */
    const val WITH_ACCOUNTS_WITH_EXPENSE = "page_state:with_accounts_with_expenses| "

    const val WITH_ACCOUNTS_NO_EXPENSE = "page_state:with_accounts_no_expenses| \$0"

    const val SWEEPSTAKES_TOOL_TIP_DISPLAYED = "sweepstakesTooltipDisplayed"

    const val SWEEPSTAKES_TOOL_TIP_CONTENT_CLICKED = "sweepstakesTooltipContentClicked"

    const val SWEEPSTAKES_NOTIFICATION_ALERT_DISMISSED = "sweepstakesNotificationAlertDismissed"

    const val SWEEPSTAKES_TOOL_TIP_CLOSE_BUTTON_CLICKED = "sweepstakesTooltipCloseButtonClicked"

    const val SWEEPSTAKES_FI_CONNECTED_STATUS = "sweepstakesFIConnectedStatus"

    /**
     * Both this and DISMISS pack two parts into one value, split by a bar.
     */
    const val GOTO_SWEEPSTAKES_NOTIFICATION = "goto|sweepstakes_notification"

    const val DISMISS = "dismiss|dismiss"

    const val SWEEPSTAKES_FI_CONNECTED_CALL_FAILURE = "sweepstakesFIConnectedCallFailure"

    /**
     * From here the names run in parallel sets for core data and for amount, covering retrieve,
     * fetch source, REST call, store result, not found and JSON parse outcomes;
     * DATA_CONVERSION_FAILURE exists only for amount.
     */
    const val SWEEPSTAKES_RETRIEVE_CORE_DATA_SUCCESS = "sweepstakesRetrieveCoreDataSuccess"

    const val SWEEPSTAKES_RETRIEVE_CORE_DATA_FAILURE = "sweepstakesRetrieveCoreDataFailure"

    const val SWEEPSTAKES_RETRIEVE_AMOUNT_SUCCESS = "sweepstakesRetrieveAmountSuccess"

    const val SWEEPSTAKES_RETRIEVE_AMOUNT_FAILURE = "sweepstakesRetrieveAmountFailure"

    const val SWEEPSTAKES_FETCH_CORE_DATA_FROM_DB = "sweepstakesFetchCoreDataFromDB"

    const val SWEEPSTAKES_FETCH_CORE_DATA_FROM_NETWORK ="sweepstakesFetchCoreDataFromNetwork"

    const val SWEEPSTAKES_FETCH_AMOUNT_FROM_DB = "sweepstakesFetchAmountFromDB"

    const val SWEEPSTAKES_FETCH_AMOUNT_FROM_NETWORK = "sweepstakesFetchAmountFromNetwork"

    const val SWEEPSTAKES_FETCH_AMOUNT_REST_CALL_SUCCESS = "sweepstakesFetchAmountRestCallSuccess"

    const val SWEEPSTAKES_FETCH_CORE_DATA_REST_CALL_SUCCESS = "sweepstakesFetchCoreDataRestCallSuccess"

    const val SWEEPSTAKES_FETCH_CORE_DATA_REST_CALL_ERROR = "sweepstakesFetchCoreDataRestCallError"

    const val SWEEPSTAKES_FETCH_AMOUNT_REST_CALL_ERROR = "sweepstakesFetchAmountRestCallError"

    const val SWEEPSTAKES_FETCH_CORE_DATA_STORE_RESULT_SUCCESS = "sweepstakesFetchCoreDataStoreResultSuccess"

    const val SWEEPSTAKES_FETCH_CORE_DATA_STORE_RESULT_FAILURE = "sweepstakesFetchCoreDataStoreResultFailure"

    const val SWEEPSTAKES_FETCH_AMOUNT_STORE_RESULT_SUCCESS = "sweepstakesFetchAmountStoreResultSuccess"

    const val SWEEPSTAKES_FETCH_AMOUNT_STORE_RESULT_FAILURE = "sweepstakesFetchAmountStoreResultFailure"

    const val SWEEPSTAKES_FETCH_CORE_DATA_STORE_RESULT_INSERT_FAILURE = "sweepstakesFetchCoreDataStoreResultInsertFailure"

    const val SWEEPSTAKES_FETCH_AMOUNT_STORE_RESULT_INSERT_FAILURE = "sweepstakesFetchAmountStoreResultInsertFailure"

    const val SWEEPSTAKES_RETRIEVE_AMOUNT_DATA_NOT_FOUND = "sweepstakesRetrieveAmountDataNotFound"

    const val SWEEPSTAKES_RETRIEVE_CORE_DATA_DATA_NOT_FOUND = "sweepstakesRetrieveCoreDataDataNotFound"

    const val SWEEPSTAKES_FETCH_AMOUNT_DATA_CONVERSION_FAILURE = "sweepstakesFetchAmountDataConversionFailure"

    const val SWEEPSTAKES_FETCH_CORE_DATA_JSON_PARSE_FAILURE = "sweepstakesFetchCoreDataJsonParseFailure"

    const val SWEEPSTAKES_FETCH_AMOUNT_JSON_PARSE_FAILURE = "sweepstakesFetchAmountJsonParseFailure"

    /**
     * TextFormatter reports this as the Event name whenever a date string fails to parse or
     * format.
     */
    const val SWEEPSTAKES_DATE_PARSE_ERROR = "sweepstakesDateParseError"

    const val SWEEPSTAKES_AMOUNT_OBSERVER_DEREGISTER_FAILURE = "sweepstakesAmountObserverDeregisterFailure"

    const val SWEEPSTAKES_AMOUNT_OBSERVER_REPO_DATA_STATE_LOADING_ERROR = "sweepstakesAmountObserverRepoDataStateLoadingError"

    const val SWEEPSTAKES_CONFIRM_ENTRY_ACCOUNT_TOOL_TIP_DISMISSED_EVENT = "sweepstakesConfirmEntryTooltipDismissed"

    const val SWEEPSTAKES_ADD_ACCOUNT_TOOL_TIP_DISMISSED_EVENT = "sweepstakesAddAccountTooltipDismissed"

    /**
     * TextFormatter.getFormattedAmount reports this as the Event name when it catches
     * NumberFormatException.
     */
    const val SWEEPSTAKES_NUMBER_FORMAT_EXCEPTION_ERROR = "sweepstakesNumberFormatExceptionError"

    const val SWEEPSTAKES_DATA_CLEARED = "sweepstakesDataCleared"

    // Homepage
    const val POST_SWEEPSTAKES_HOMEPAGE_VIEW_CREATED = "postSweepstakesHomepageViewCreated"
    /**
     * Homepage events come in five pairs: a POST_ name whose value starts with post, and a plain
     * one; the order within a pair varies.
     */
    const val SWEEPSTAKES_HOMEPAGE_VIEW_CREATED = "sweepstakesHomepageViewCreated"

    const val POST_SWEEPSTAKES_HOMEPAGE_CLOSE_BUTTON_CLICKED = "postSweepstakesHomepageCloseButtonClicked"
    const val SWEEPSTAKES_HOMEPAGE_CLOSE_BUTTON_CLICKED = "sweepstakesHomepageCloseButtonClicked"

    const val SWEEPSTAKES_HOMEPAGE_ACTIVITY_FINISHED = "sweepstakesHomepageActivityFinished"
    const val POST_SWEEPSTAKES_HOMEPAGE_ACTIVITY_FINISHED = "postSweepstakesHomepageActivityFinished"

    const val POST_SWEEPSTAKES_HOMEPAGE_GOTO_TRANSACTIONS_CLICKED = "postSweepstakesHomepageGotoTransactionsClicked"
    const val SWEEPSTAKES_HOMEPAGE_GOTO_TRANSACTIONS_CLICKED = "sweepstakesHomepageGotoTransactionsClicked"

    const val POST_SWEEPSTAKES_HOMEPAGE_OFFICIAL_RULES_CLICKED = "postSweepstakesHomepageOfficialRulesClicked"
    const val SWEEPSTAKES_HOMEPAGE_OFFICIAL_RULES_CLICKED = "sweepstakesHomepageOfficialRulesClicked"

    /**
     * The one homepage event with no POST_ partner.
     */
    const val SWEEPSTAKES_HOMEPAGE_ADD_FI_CLICKED = "sweepstakesHomepageAddFIClicked"
}
