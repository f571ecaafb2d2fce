/*
 * Status of a tax return, parsed from a string by from(). Each constant's string form is identical
 * to its enum name.
 */
package com.intuit.shared.model

enum class TaxReturnStatus {
    NOT_STARTED,
    STARTED,
    PAID,
    FILED_PRINT,
    EFILED_PENDING,
    EFILED_REJECTED,
    EFILED_ACCEPTED,
    EFILE_HAS_ERRORS;

    companion object {
        private const val NOT_STARTED_STRING: String = "NOT_STARTED"
        private const val STARTED_STRING: String = "STARTED"
        private const val PAID_STRING: String = "PAID"
        private const val FILED_PRINT_STRING: String = "FILED_PRINT"
        private const val EFILED_PENDING_STRING: String = "EFILED_PENDING"
        private const val EFILED_REJECTED_STRING: String = "EFILED_REJECTED"
        private const val EFILED_ACCEPTED_STRING: String = "EFILED_ACCEPTED"
        private const val EFILE_HAS_ERRORS_STRING: String = "EFILE_HAS_ERRORS"
        /**
         * Matching is exact and case-sensitive. Null, "filed_print" or any unlisted string returns
         * null instead of throwing as valueOf would. Branch order does not matter because every
         * string is distinct.
         */
        fun from(statusString: String?): TaxReturnStatus? {
            return when (statusString) {
                NOT_STARTED_STRING -> NOT_STARTED
                STARTED_STRING -> STARTED
                EFILED_ACCEPTED_STRING -> EFILED_ACCEPTED
                PAID_STRING -> PAID
                EFILE_HAS_ERRORS_STRING -> EFILE_HAS_ERRORS
                FILED_PRINT_STRING -> FILED_PRINT
                EFILED_PENDING_STRING -> EFILED_PENDING
                EFILED_REJECTED_STRING -> EFILED_REJECTED
                else -> null
            }
        }
    }
}
