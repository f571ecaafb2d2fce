/*
 * Callbacks that the subcategory dialogs send user actions to, plus the category-name and
 * duplicate-name lookups they rely on.
 */
package com.lorlemex.core.subcategory

interface SubCategoryListener {
    fun editSubCategory(
        parentId: Long,
        subCategoryId: Long,
        newSubCategoryName: String
    )

    fun createSubCategory(parentId: Long, subCategoryName: String)

    fun deleteSubCategory(subCategoryId: Long)

    fun getCategoryNameById(id: Long): String?

    fun isDuplicateSubCategory(subCategoryName: String): Boolean
}
