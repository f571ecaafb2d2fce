/*
 * Converts the financial summary from the tax returns status query into a Gson-annotated model of
 * total, federal and state balances, each paired with a BalanceStatus.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName
import com.intuit.shared.apollo.GetTaxReturnsStatusQuery

class FinancialSummary(

    @SerializedName("total")
    val totalSummary: TotalSummary?,
    @SerializedName("federal")
    val federalSummary: FederalSummary?,
    @SerializedName("state")
    val stateSummary: StateSummary?
) {

    companion object {
        /**
         * Always returns a non-null FinancialSummary: a null input or a missing section yields
         * null amounts, and null is passed to BalanceStatus.from as the condition.
         */
        fun from(financialSummary: GetTaxReturnsStatusQuery.FinancialSummary?): FinancialSummary? {
            // The total keeps separate total, refund and balance-due amounts, while federal and
            // state each carry a single amount.
            val total = TotalSummary(
                BalanceStatus.from(financialSummary?.total()?.condition()),
                financialSummary?.total()?.totalAmount()?.toDouble(),
                financialSummary?.total()?.refundAmount()?.toDouble(),
                financialSummary?.total()?.balanceDueAmount()?.toDouble()
            )

            val federal = FederalSummary(
                BalanceStatus.from(financialSummary?.federal()?.condition()),
                financialSummary?.federal()?.amount()?.toDouble()
            )

            val state = StateSummary(
                BalanceStatus.from(financialSummary?.state()?.condition()),
                financialSummary?.state()?.amount()?.toDouble()
            )

            return FinancialSummary(total, federal, state)
        }
    }
}
