/*
 * Kinds of budget category, with NO_CATEGORY and UNKNOWN as separate values.
 */
package com.lorlemex.budgets.ftu.data.model

enum class BudgetCategoryType {
    EXPENSE,
    INCOME,
    NO_CATEGORY,
    UNKNOWN
}
