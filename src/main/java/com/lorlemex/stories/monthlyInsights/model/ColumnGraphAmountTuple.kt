/*
 * Pairs a DoubleAmountTuple amount and name with nullable Long month and year.
 */
package com.lorlemex.stories.monthlyInsights.model

class ColumnGraphAmountTuple {
    var amount: DoubleAmountTuple? = null
    var month: Long? = null
    var year: Long? = null
    var name: String? = null
}
