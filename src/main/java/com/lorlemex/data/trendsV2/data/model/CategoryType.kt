/*
 * Pairs each category kind with a string value; TRANSFER's value is "NO_CATEGORY", not its name.
 */
package com.lorlemex.data.trendsV2.data.model

enum class CategoryType(val value: String) {
    EXPENSE("EXPENSE"), INCOME("INCOME"), TRANSFER("NO_CATEGORY")
}
