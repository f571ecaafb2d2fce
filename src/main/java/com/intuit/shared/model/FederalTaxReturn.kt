/*
 * Maps the query's Federal1 onto this model: amounts become Double; refund info and status use
 * their own from converters.
 */
package com.intuit.shared.model

import com.intuit.shared.apollo.GetTaxReturnsStatusQuery

class FederalTaxReturn(
    val refundAmount: Double?,
    val balanceDueAmount: Double?,
    val returnStatus: TaxReturnStatus?,
    val refundInfo: RefundInfo?
) {

    companion object {

        /**
         * A null argument still returns an object, with null amounts and whatever the nested from
         * calls give for null.
         */
        fun from(federalReturn: GetTaxReturnsStatusQuery.Federal1?): FederalTaxReturn? {
            val refundInfo = RefundInfo.from(federalReturn?.refundInfo())
            val refundAmount = federalReturn?.refundAmount()?.toDouble()
            val dueAmount = federalReturn?.balanceDueAmount()?.toDouble()
            val status = TaxReturnStatus.from(federalReturn?.returnStatus())
            return FederalTaxReturn(refundAmount, dueAmount, status, refundInfo)
        }
    }
}
