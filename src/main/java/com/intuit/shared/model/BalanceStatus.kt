/*
 * Parses a status string into one of two balance outcomes.
 */
package com.intuit.shared.model

enum class BalanceStatus {
    REFUND,
    BALANCE_DUE;

    companion object {
        private const val REFUND_STRING = "REFUND"
        private const val BALANCE_DUE_STRING = "BALANCE_DUE"

        /**
         * Exact, case-sensitive match; null or unknown input gives null.
         */
        fun from(string: String?): BalanceStatus? {
            return when (string) {
                REFUND_STRING -> REFUND
                BALANCE_DUE_STRING -> BALANCE_DUE
                else -> null
            }
        }
    }
}
