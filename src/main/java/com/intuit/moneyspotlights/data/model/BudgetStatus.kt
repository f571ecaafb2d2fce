/*
 * Lists the four budget states a category or chart point can carry.
 */
package com.intuit.moneyspotlights.data.model

enum class BudgetStatus {
    OVER,
    UNDER,
    TOP,
    UNBUDGETED,
}
