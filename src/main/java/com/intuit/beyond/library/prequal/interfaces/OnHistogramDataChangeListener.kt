/*
 * Callback that reports new start and end amounts, an optional offer count and a no-selection flag
 * for a RangeBarWithChartBase.
 */
package com.intuit.beyond.library.prequal.interfaces

import com.intuit.beyond.library.prequal.views.body.RangeBarWithChartBase

interface OnHistogramDataChangeListener {
    fun onHistogramDataChanged(
        offerNumbers: Int?,
        startingAmount: Int,
        endingAmount: Int,
        rangeBarWithChart: RangeBarWithChartBase,
        noFilterSelected: Boolean
    )
}
