/*
 * Pairs a category id with its budget status and label, all nullable and defaulting to null.
 */
package com.intuit.moneyspotlights.data.model

data class Category(
    val categoryId: Int? = null,
    val status: BudgetStatus? = null,
    val label: String? = null
)
