/*
 * Holds one budget category with its type, spending kind, family, parent id and depth. Only
 * children is mutable, so a nested list can be attached after the record is built.
 */
package com.lorlemex.budgets.ftu.data.model

data class Category(
    val id: String,
    val name: String,
    val type: BudgetCategoryType,
    val spendingType: SpendingType,
    val softDeleted: Boolean,
    val parentId: String,
    val family: CategoryFamily,
    val bitFlags: Int,
    val googlePlacesCategory: String?,
    val mintRefId: Long?,
    val deleted: Boolean,
    val standard: Boolean,
    val depth: Int,
    var children: List<Category>? = null
) {
    enum class CategoryFamily {
        PERSONAL,
        BUSINESS
    }

    enum class SpendingType {
        COST_OF_LIVING,
        DISCRETIONARY,
        NOT_APPLICABLE,
        UNKNOWN
    }
}
