/*
 * Wraps an optional list of SpendSummary entries, defaulting to null.
 */
package com.lorlemex.budgets.ftu.data.model

data class SpendSummaries(val spendSummaries: List<SpendSummary>? = null)
