/*
 * Converts the refund info from the Apollo tax-return status query into a model of six nullable
 * Date fields, each parsed from a string with the MM/dd/yyyy pattern.
 */
package com.intuit.shared.model

import com.intuit.shared.apollo.GetTaxReturnsStatusQuery
import com.intuit.shared.extensions.toDate
import java.util.Date

class RefundInfo(
    val transmittedDate: Date?,
    val acceptedDate: Date?,
    val rejectedDate: Date?,
    val estimatedRefundDate: Date?,
    val irsDeadline: Date?,
    val filingDate: Date?
) {
    companion object {
        /**
         * A null query object still yields an instance whose dates are all null; a single null
         * field leaves only that date null, since let skips parsing it.
         */
        fun from(refundInfo: GetTaxReturnsStatusQuery.RefundInfo?) : RefundInfo? {

            return RefundInfo(
                transmittedDate = refundInfo?.transmittedDate()?.let { it.toDate("MM/dd/yyyy") },
                acceptedDate = refundInfo?.acceptedDate()?.let { it.toDate("MM/dd/yyyy") },
                rejectedDate = refundInfo?.rejectedDate()?.let { it.toDate("MM/dd/yyyy") },
                estimatedRefundDate = refundInfo?.estimatedRefundDate()?.let { it.toDate("MM/dd/yyyy") },
                irsDeadline = refundInfo?.irsDeadline()?.let { it.toDate("MM/dd/yyyy") },
                filingDate = refundInfo?.filingDate()?.let { it.toDate("MM/dd/yyyy") }
            )

        }
    }
}
