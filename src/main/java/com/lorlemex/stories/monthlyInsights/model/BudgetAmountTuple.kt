/*
 * Adds a nullable isOver flag to the inherited name and amount.
 */
package com.lorlemex.stories.monthlyInsights.model

class BudgetAmountTuple : NameDoubleAmountTuple() {
    var isOver: Boolean? = null
}
