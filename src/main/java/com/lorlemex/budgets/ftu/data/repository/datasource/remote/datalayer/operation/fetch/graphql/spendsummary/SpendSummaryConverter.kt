/*
 * Maps one spend-summary entry from the query response to the domain SpendSummary. The month value
 * is parsed from yyyy-MM-dd text into a date, and every amount field is copied across unchanged.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary

import com.intuit.budgets.apollo.GetSpendSummaryQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.util.DateFormatter
import javax.inject.Inject

/**
 * Used for mapping [GetSpendSummaryQuery.SpendSummary] to [SpendSummary]
 * where [SpendSummary] is the Domain object
 */
class SpendSummaryConverter @Inject constructor(private val dateFormatter: DateFormatter): TypeConverter<GetSpendSummaryQuery.SpendSummary, SpendSummary> {

    override fun convertType(input: GetSpendSummaryQuery.SpendSummary): SpendSummary {
        // month is a custom scalar; only a String value can be parsed
        val date = (input.month() as? String)?.let {dateFormatter.reverseFormat(it, "yyyy-MM-dd")}
                ?: throw IllegalArgumentException("RegularBudgetConverter Unknown date type ${input.month()}")

        // The amounts pass through without checks, conversion or rounding.
        val budgetedLeftOverCash = input.budgetedLeftOverCash()
        val totalBudgetedIncome = input.totalBudgetedIncome()
        val totalBudgetedSpending = input.totalBudgetedSpending()
        val totalUnbudgetedIncome = input.totalUnbudgetedIncome()
        val totalUnbudgetedSpending = input.totalUnbudgetedSpending()
        val totalIncomeBudget = input.totalIncomeBudget()
        val totalExpensesBudget = input.totalExpensesBudget()
        val totalIncome = input.totalIncome()
        val totalSpending = input.totalSpending()
        val leftOverCash = input.leftOverCash()

        // The arguments are positional, so their order must match the parameters of the
        // SpendSummary constructor.
        return SpendSummary(date, budgetedLeftOverCash, totalBudgetedIncome, totalBudgetedSpending, totalUnbudgetedIncome,
                totalUnbudgetedSpending, totalIncomeBudget, totalExpensesBudget, totalIncome, totalSpending, leftOverCash)
    }
}
