/*
 * Describes one account entry through names, type, a Double accountState, a delta amount, two
 * Boolean flags, and Long accountLast4Digit and isActive fields.
 */
package com.lorlemex.stories.monthlyInsights.model

class TopAccountsInfoTuple {
    var accountName: String? = null
    var FIName: String? = null
    var type: String? = null
    var accountState: Double? = null
    var delta: DoubleAmountTuple? = null
    var isIncreased: Boolean? = null
    var isGrown: Boolean? = null
    var accountLast4Digit: Long? = null
    var isActive: Long? = null
}
