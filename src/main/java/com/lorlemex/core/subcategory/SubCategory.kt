/*
 * Keeps one shared SubCategory instance that reports whether subcategories are enabled and owns
 * the introduction state. It also holds the preference keys, bundle keys and tracking values used
 * by the subcategory screens.
 */
package com.lorlemex.core.subcategory

import com.lorlemex.data.util.App

class SubCategory private constructor() {
    val subCategoryIntroduction = SubCategoryIntroduction()

    companion object {
        @Volatile
        private var instance: SubCategory? = null

        // Double-checked locking: @Volatile makes a published instance visible to every thread,
        // and the second null check inside synchronized stops two threads from each creating one.
        fun getInstance(): SubCategory {
            return instance ?: synchronized(this) {
                instance ?: SubCategory().also {
                    instance = it
                }
            }
        }

        // An introduction shows while a screen's stored count is below this, so each screen shows
        // it on at most three counted views.
        const val INTRO_MAX_ALLOWED = 3
        const val INTRO_TRANSACTION_OVERVIEW =
            "com.lorlemex.core.subcategory.introduction.transactionOverview"
        const val INTRO_TRANSACTION_DETAILS =
            "com.lorlemex.core.subcategory.introduction.transactionDetails"
        const val KEY_SUBCATEGORY_ID = "subcategoryId"
        const val KEY_PARENT_CATEGORY_ID = "parentCategoryId"
        const val CATEGORY_NOT_FOUND = "categoryNotFound"

        //Tracking
        const val TRANSACTION = "transaction"
        const val TRANSACTION_DETAIL = "transaction_detail"
        const val SUBCATEGORY_ADD = "subcategory_add"
        const val SUBCATEGORY_EDIT = "subcategory_edit"
        const val SUBCATEGORY_DELETE = "subcategory_delete"
        const val EDIT_SUBCATEGORY = "Edit subcategory"
        const val DELETE_SUBCATEGORY = "Delete subcategory"
        const val DELETE = "delete"
        const val EDIT = "edit"
        const val CONFIRM = "confirm"
        const val COMPLETED = "completed"
        const val CATEGORY_NAME = "categoryName"

    }

    fun isEnabled() = isLDEnabled()


    private fun isLDEnabled(): Boolean {
        // Feature flag id for subcategories
        return App.getDelegate().supports(100011)
    }

    fun clear() {
        subCategoryIntroduction.clear()
    }


}
