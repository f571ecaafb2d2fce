/*
 * Holds month counts and default progress values for the cash-flow screens, e.g. 12 selector
 * months.
 */
package com.lorlemex.core.cashflow.mercury

object CashFlowConstants {
    const val NUMBER_OF_MONTHS = 6
    const val NUMBER_OF_MONTHS_SELECTOR = 12
    const val DEFAULT_PROGRESS = 10
    const val SPENDING_NULL_STATE_DEFAULT_PROGRESS = 20
    const val EARNING_NULL_STATE_DEFAULT_PROGRESS = 100
}
