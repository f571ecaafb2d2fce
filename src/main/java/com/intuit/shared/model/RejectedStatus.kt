/*
 * Rejected-return status, telling whether the federal return, the state return or both were
 * rejected, parsed from its exact string name.
 */
package com.intuit.shared.model

enum class RejectedStatus {
    FED_ONLY,
    STATE_ONLY,
    STATE_FED;

    companion object {

        private const val FED_ONLY_STRING = "FED_ONLY"
        private const val STATE_ONLY_STRING = "STATE_ONLY"
        private const val STATE_FED_STRING = "STATE_FED"

        fun from(string: String?): RejectedStatus? {

            // Matching is exact and case-sensitive; unknown, differently cased or null input
            // returns null rather than throwing.
            return when (string) {
                STATE_ONLY_STRING -> STATE_ONLY
                FED_ONLY_STRING -> FED_ONLY
                STATE_FED_STRING -> STATE_FED
                else -> null
            }
        }
    }

}
