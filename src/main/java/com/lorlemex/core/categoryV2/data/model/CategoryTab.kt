/*
 * A fixed set of tabs, each pairing a display name with its zero-based position.
 */
package com.lorlemex.core.categoryV2.data.model

enum class CategoryTab(val tabName: String, val position: Int) {
    ALL("All", 0),
    EXPENSE("Expense", 1),
    INCOME("Income", 2),
    TRANSFER("Transfer", 3)
}
