/*
 * Single-method callback interface; implementers supply tryAgainCallback, which takes no arguments
 * and returns nothing.
 */
package com.lorlemex.budgets.ui.base.listener

interface IBudgetErrorListener {
    fun tryAgainCallback()
}
