/*
 * Reasons an interaction can be marked degraded, such as TIME_OUT from polling.
 */
package com.intuit.fdxcore.corecomponents.utils.fci

enum class FCIDegradationReason {
    BACK,
    CANCEL,
    USER_ERROR,
    TIME_OUT,
    PROVIDER_NOT_FOUND,
    UNSUPPORTED_PROVIDER,
    BANK_OUTAGE,
    RECOMMENDATION_API_FAILURE
}
