/*
 * Room stores each transaction rule as one row, keyed by a Long id, holding the replacement
 * description and category, the rule type and a description filter.
 */
package com.lorlemex.transactions.rules.data.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * SQL queries must use the column names, such as description and category_id, not the Kotlin
 * property names.
 */
@Entity
data class TransactionRulesEntity(
    @PrimaryKey @NonNull val id: Long,
    @ColumnInfo(name = "description") val newDescription: String?,
    @ColumnInfo(name = "category_id") val newCategoryId: String?,
    @ColumnInfo(name = "category_name") val newCategoryName: String,
    @ColumnInfo(name = "category_icon") val newCategoryIcon: Int,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "filter_criteria_description") val filterCriteriaDescription: String?,
)
