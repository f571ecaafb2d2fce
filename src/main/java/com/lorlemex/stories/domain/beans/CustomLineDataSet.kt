/*
 * Line chart data set whose y range can be set by hand, overwriting the max and min the charting
 * library computes from its entries.
 */
package com.lorlemex.stories.domain.beans

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

class CustomLineDataSet(entryList: List<Entry>
) : LineDataSet(entryList, null) {
    fun updateMaxMinYValues(maxYValue: Float, minYValue: Float) {
        mYMax = maxYValue
        mYMin = minYValue
    }
}
