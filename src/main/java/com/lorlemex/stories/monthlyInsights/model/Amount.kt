/*
 * Holds a nullable numeric value paired with a nullable currency code.
 */
package com.lorlemex.stories.monthlyInsights.model

class Amount {
    var value: Double? = null
    var currencyCode: String? = null
}
