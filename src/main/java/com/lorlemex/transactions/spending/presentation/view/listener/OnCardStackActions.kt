/*
 * Callbacks reporting card categorization, newly shown cards and the stack's end.
 */
package com.lorlemex.transactions.spending.presentation.view.listener

interface OnCardStackActions {

    fun onCategorizeAsEssential(position: Int)

    fun onCategorizeAsWant(position: Int)

    fun onNewItemShown(position: Int)

    fun onStackFinished()
}
