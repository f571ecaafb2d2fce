/*
 * The categories an error code can be sorted into by the lookup.
 */
package com.intuit.fdxcore.corecomponents.utils.fci

enum class ErrorCategory {
    SYSTEM_ERROR,
    SYSTEM_API_ERROR,
    USER_ACTIONABLE_ERROR,
    BANK_PERMANENT_ERROR,
    BANK_TRANSIENT_ERROR,
    DEGRADED,
    UNKNOWN_ERROR
}
