/*
 * Holds the fixed values the subscriptions code shares in one singleton object: an asset alias,
 * names and identifiers grouped for logging, log message texts, retry limits and widget lifecycle
 * messages. Each is a const val, so the compiler inlines the value wherever it is used, and
 * changing one means recompiling every module that reads it.
 */
package com.intuit.subscriptions.core.constants

/**
 * Class to store all constants values
 */
object SubscriptionsConstants {
    // Asset Alias
    const val DEVPORTAL_ASSET_ALIAS = "Intuit.billingcomm.billing.androidsubscriptions"

    // Logging
    const val MODULE_NAME = "AndroidSubscriptions"
    /**
     * The names in this group mix snake_case, camelCase and capitalized forms. Each is a literal
     * string, so editing one changes the exact text that any code matching on it must use.
     */
    const val IS_BILLING_CLIENT_READY = "is_billing_client_ready"
    const val AMOUNT = "amount"
    const val IS_ACKNOWLEDGED = "isAcknowledged"
    const val PURCHASE_STATE = "purchaseState"
    const val INDEX = "index"
    const val SKU_ID = "skuId"
    const val RESPONSE_MESSAGE = "responseMessage"
    const val PRICE = "price"
    const val ATTEMPTED_RETRIES = "AttemptedRetries"
    const val SKU_TYPE = "skuType"
    const val DESCRIPTION = "description"
    const val ERROR_MSG = "error_message"
    const val RESPONSE_CODE = "responseCode"
    const val MODULE = "module"
    const val ERROR_NAME = "error_name"
    const val STACK_TRACE = "stack_trace"
    /**
     * The widget version is a hand-written literal and is not read from build configuration, so a
     * release must update it here.
     */
    const val WIDGET_VERSION = "1.13.0"
    const val WIDGET_ID = "android-subscriptions"

    // Logs
    const val SKU_DETAIL_FOUND = "SKU Detail found"
    /**
     * These are fixed log message texts. The two messages ending in RETRIES_FAILED cover the case
     * where every attempt failed, while PLAY_STORE_CONNECTION_ERROR has no such wording.
     */
    const val SKU_LIST_EMPTY = "SKU List empty"
    const val QUERY_SKU_DETAILS_ERROR = "Query SKU Details Async Error"
    const val ON_PURCHASE_UPDATED = "On purchases updated triggered"
    const val FOUND_PURCHASE = "Found new valid purchase"
    const val NONPURCHASED_PURCHASE_STATE = "Non-purchased Purchase State Found"
    const val UNEXPECTED_PURCHASE_SKU = "Unexpected Purchase SKU Found"
    const val FAILED_TO_ACKNOWLEDGE_PURCHASE = "Error acknowledging successful purchase to Playstore"
    const val QUERY_PURCHASES = "Querying purchases"
    const val LAUNCHING_PURCHASE_FLOW = "Launching purchase flow"
    const val BILLING_CLIENT_NULL_AT_PURCHASE = "Attempted to launch purchase flow, but billing client is null"
    const val BILLING_CLIENT_NOT_INITIALIZED = "Billing client not initialized"
    const val QUERY_PURCHASES_RETRIES_FAILED = "All retries failed query purchases from Google Play Store billing client"
    const val PLAY_STORE_CONNECTION_RETRIES_FAILED = "All retries failed to establish connection with Google Play Store billing client"
    const val VIEWING_SUBSCRIPTIONS = "Viewing all subscriptions on Google Play Store"
    const val VIEWING_SUBSCRIPTION = "Viewing subscription on Google Play Store"
    const val ERROR_CREATING_SUBSCRIPTION = "Error creating subscription"
    const val PLAY_STORE_CONNECTION_ERROR = "Unable to establish connection with Google Play Store billing client"

    // Error Handling
    const val MAX_QUERY_PURCHASE_RETRIES = 3
    const val MAX_BILLING_CONNECTION_RETRIES = 3

    // Widget Lifecycle
    const val WIDGET_INITIALIZE = "Subscriptions Widget initialize"
    const val WIDGET_DESTROY = "Subscriptions Widget destroyed"
}
