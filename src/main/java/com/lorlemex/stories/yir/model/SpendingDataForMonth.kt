/*
 * Figures for one month: month number, percent, date string and Amount, all nullable.
 */
package com.lorlemex.stories.yir.model

class SpendingDataForMonth {
    var month: Int? = null
    var percent: Double? = null
    var dateString: String? = null
    var amount: Amount? = null
}
