/*
 * Holds shared string constants in one object: a tag taken from the class's simple name, the
 * BUNDLE_INSIGHT and BUNDLE_POSITION keys, and six mixed-case card names.
 */
package com.lorlemex.core.ms.core

object MintSights {
    val TAG = MintSights::class.simpleName
    val BUNDLE_INSIGHT = "com.lorlemex.core.ms.core.factory.BUNDLE_INSIGHT"
    val BUNDLE_POSITION = "om.mint.core.ms.core.factory.BUNDLE_POSITION"

    val TRANSACTIONS = "Transactions"
    val BILLS = "Bills"
    val BUDGETS = "Budgets"
    val CASHFLOW = "CashFlow"
    val SPENDING = "Spending"
    val TRENDS = "Trends"
}
