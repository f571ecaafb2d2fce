/*
 * Gson model of one tax return year; the JSON keys "federal" and "state" fill the federal return
 * and the array of state returns.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

class TaxReturnData(
    val taxYear: String?,
    val refundTrackerEligible: Boolean?,
    val statusSummary: StatusSummary?,
    val financialSummary: FinancialSummary?,
    @SerializedName("federal")
    val federalTaxReturn: FederalTaxReturn?,
    @SerializedName("state")
    val stateTaxReturns: Array<StateTaxReturn>?
)
