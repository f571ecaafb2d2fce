/*
 * Stores whether the income and expense sections are expanded as two Boolean properties backed by
 * UserPreferences entries, one key each from the companion. No value is kept in the object: every
 * read and write calls UserPreferences.getInstance with the injected application context.
 */
package com.lorlemex.budgets.v2.presentation.ui.helper

import android.content.Context

import com.intuit.service.preferences.UserPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/* Use prefs to store the expansion status of each drop down. */
class BudgetExpansionStatus @Inject constructor(@ApplicationContext private val context: Context) {
    companion object {
        private const val EXPENSE_EXPANSION_KEY = "expense_expansion_key"
        private const val INCOME_EXPANSION_KEY = "income_expansion_key"
    }

    /**
     * Reads pass false as the default, so a key that was never written counts as collapsed.
     */
    var incomeExpansionStatus: Boolean
        set(status) {

                UserPreferences.getInstance(context)
                .put(INCOME_EXPANSION_KEY, status)

        }
        get() {
            return UserPreferences.getInstance(context)
                .getBoolean(INCOME_EXPANSION_KEY, false)
        }
    /**
     * Same pattern as incomeExpansionStatus, under its own key, so the two sections are stored
     * independently.
     */
    var expenseExpansionStatus: Boolean
        set(status) {

                UserPreferences.getInstance(context)
                .put(EXPENSE_EXPANSION_KEY, status)

        }
        get() {
                return  UserPreferences.getInstance(context)
                    .getBoolean(EXPENSE_EXPANSION_KEY, false)

        }
}
