/*
 * Lists the return statuses and converts their exact names back into enum values.
 */
package com.intuit.shared.model

enum class ReturnStatus {
    NO_TAX_DOCUMENTS,
    NEED_CONSENT,
    PENDING,
    MAIL_IN,
    RETURN_REJECTED,
    RETURN_ACCEPTED,
    NO_CONSENT;

    companion object {
        private const val NO_TAX_DOCUMENTS_STRING = "NO_TAX_DOCUMENTS"
        private const val NEED_CONSENT_STRING = "NEED_CONSENT"
        private const val PENDING_STRING = "PENDING"
        private const val MAIL_IN_STRING = "MAIL_IN"
        private const val RETURN_REJECTED_STRING = "RETURN_REJECTED"
        private const val RETURN_ACCEPTED_STRING = "RETURN_ACCEPTED"
        private const val NO_CONSENT_STRING = "NO_CONSENT"
        /**
         * Compares the exact, case-sensitive text with each name. Null or any other text, such as
         * "pending" or " PENDING", returns null rather than throwing as valueOf would, so callers
         * must handle an unknown status.
         */
        fun from(string: String?): ReturnStatus? = when (string) {
            NO_TAX_DOCUMENTS_STRING -> NO_TAX_DOCUMENTS
            NEED_CONSENT_STRING -> NEED_CONSENT
            PENDING_STRING -> PENDING
            MAIL_IN_STRING -> MAIL_IN
            RETURN_REJECTED_STRING -> RETURN_REJECTED
            RETURN_ACCEPTED_STRING -> RETURN_ACCEPTED
            NO_CONSENT_STRING -> NO_CONSENT
            else -> null
        }
    }
}
