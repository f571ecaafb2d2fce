/*
 * Holds an error message with an optional title and a code that defaults to -1.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel

@Suppress("WeakerAccess")
data class ErrorInfo(val message: String,
                     val title: String? = null,
                     val errCode: Int = -1)
