/*
 * Converts state return entries from the tax returns status query into StateTaxReturn values. Each
 * status goes through TaxReturnStatus.from, and the amounts become Doubles.
 */
package com.intuit.shared.model

import com.intuit.shared.apollo.GetTaxReturnsStatusQuery

class StateTaxReturn(
        val stateName: String?,
        val taxAuthority: String?,
        val stateAbbreviation: String?,
        val returnStatus: TaxReturnStatus?,
        val refundAmount: Double?,
        val balanceDueAmount: Double?) {

    companion object {
        fun from(stateReturns: List<GetTaxReturnsStatusQuery.State1>?): Array<StateTaxReturn>? {
            val transformedAppointments = stateReturns?.map { stateReturn ->
                StateTaxReturn(stateReturn.stateName(),
                        stateReturn.taxAuthority(),
                        stateReturn.stateAbbreviation(),
                        TaxReturnStatus.from(stateReturn.returnStatus()),
                        stateReturn.refundAmount()?.toDouble(),
                        stateReturn.balanceDueAmount()?.toDouble())

            } ?: emptyList()
            return transformedAppointments.filterNotNull().toTypedArray()
        }
    }
}
