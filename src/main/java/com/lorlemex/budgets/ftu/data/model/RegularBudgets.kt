/*
 * Wraps an optional list of RegularBudget entries, defaulting to null.
 */
package com.lorlemex.budgets.ftu.data.model

data class RegularBudgets(val budgets: List<RegularBudget>? = null)
