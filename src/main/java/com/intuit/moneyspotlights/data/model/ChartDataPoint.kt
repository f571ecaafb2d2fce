/*
 * Holds one chart value with its amounts, date, labels and budget status; every field may be null.
 */
package com.intuit.moneyspotlights.data.model

data class ChartDataPoint(
    val categoryId: Int? = null,
    val value: Double? = null,
    val amount: Double? = null,
    val budgetAmount: Double? = null,
    val date: String? = null,
    val label: String? = null,
    val eomAmount: Double? = null,
    val title: String? = null,
    val status: BudgetStatus? = null
)
