/*
 * Holds a weekSeq number, an Amount, a percent, and fromDate and toDate kept as Strings.
 */
package com.lorlemex.stories.monthlyInsights.model

class WeeklyData {
    var weekSeq: Int? = null
    var amount: Amount? = null
    var percent: Double? = null
    var fromDate: String? = null
    var toDate: String? = null
}
