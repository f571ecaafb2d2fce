/*
 * Names of analytics events and their property keys, plus form field identifiers. Event names are
 * compile-time concatenations of prefix and a suffix.
 */
package com.intuit.moneyspotlights.domain.constants

object EventConstants {
    /**
     * Changing this value renames every prefixed event at once.
     */
    const val prefix = "money_spotlights_"
    const val NO_RESPONSE_DATA = prefix + "no_response_data"
    const val NETWORKING_CLIENT_NOT_PROVIDED =
        prefix + "networking_client_not_provided"
    const val UNKNOWN = prefix + "unknown_networking_error"
    /**
     * Property keys and the platform value carry no prefix, unlike event names.
     */
    const val STATUS_PROP = "status"
    const val ERROR_PROP = "error"
    const val RETRIEVE_SPOTLIGHTS_CACHE_ERROR = prefix +
            "retrieve_spotlights_cache_error"
    const val RETRIEVE_SPOTLIGHTS_CACHE_NOT_FOUND = prefix +
            "retrieve_spotlights_cache_data_not_found"
    const val RETRIEVE_SPOTLIGHTS_CACHE_SKIPPED = prefix +
            "retrieve_spotlights_cache_skipped"
    const val RETRIEVE_SPOTLIGHTS_CACHE_SUCCESS = prefix +
            "retrieve_spotlights_cache_success"
    const val OPERATION = "operation"
    const val ERROR_FETCHING_SPOTLIGHTS = prefix +
            "error_fetching_from_remote"
    const val MAIN_ACTIVITY_RENDER = prefix + "main_activity_render"
    const val UI_STATE = "ui_state"
    const val PLATFORM_ANDROID = "Android"
    /**
     * Form field identifiers are used exactly as written and do not depend on prefix.
     */
    const val FORM_ENTRY_USER_ID = "entry.1362278621"
    const val FORM_ENTRY_APP_VERSION = "entry.464938674"
    const val FORM_ENTRY_LOCATION = "entry.175051761"
    const val FORM_ENTRY_PLATFORM = "entry.273732524"
    const val FORM_ENTRY_RATING = "entry.1178580299"
    const val FORM_ENTRY_FEEDBACK = "entry.96375727"
}
