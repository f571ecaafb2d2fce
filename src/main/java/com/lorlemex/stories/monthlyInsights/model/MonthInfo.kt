/*
 * Holds a nullable month and year as Ints, unlike the Long pair in ColumnGraphAmountTuple.
 */
package com.lorlemex.stories.monthlyInsights.model

class MonthInfo {
    var month: Int? = null
    var year: Int? = null
}
