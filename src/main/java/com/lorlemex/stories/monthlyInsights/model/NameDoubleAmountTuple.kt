/*
 * Open base giving its three subclasses here a nullable name and DoubleAmountTuple amount.
 */
package com.lorlemex.stories.monthlyInsights.model

open class NameDoubleAmountTuple {
    var name: String? = null
    var amount: DoubleAmountTuple? = null
}
