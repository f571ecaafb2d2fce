/*
 * Passes an offer count and an amount range, together with the RangeBarWithChart they belong to.
 */
package com.intuit.beyond.library.prequal.filter

import com.intuit.beyond.library.prequal.RangeBarWithChart

interface OnHistogramDataChangeListener {
    fun onHistogramDataChanged(offerNumbers: Int?, startingAmount: Int, endingAmount: Int, rangeBarWithChart: RangeBarWithChart)
}
