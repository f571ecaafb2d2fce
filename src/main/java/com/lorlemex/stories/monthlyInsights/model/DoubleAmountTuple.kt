/*
 * Carries the same value and currency pair as Amount plus a nullable percentage.
 */
package com.lorlemex.stories.monthlyInsights.model

class DoubleAmountTuple {
    var value: Double? = null
    var currencyCode: String? = null
    var percentage: Double? = null
}
