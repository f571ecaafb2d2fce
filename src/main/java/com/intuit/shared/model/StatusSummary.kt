/*
 * Builds a StatusSummary from the query's status summary, parsing status and failure separately. A
 * null summary still yields an object whose status is null.
 */
package com.intuit.shared.model

import com.intuit.shared.apollo.GetTaxReturnsStatusQuery

class StatusSummary(val status: ReturnStatus?, val failure: RejectedStatus?) {
    companion object {
        fun from(statusSummary: GetTaxReturnsStatusQuery.StatusSummary?): StatusSummary {
            return StatusSummary(ReturnStatus.from(statusSummary?.status()), RejectedStatus.from(statusSummary?.failure()))
        }
    }
}
