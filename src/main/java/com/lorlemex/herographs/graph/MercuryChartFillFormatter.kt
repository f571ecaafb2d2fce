/*
 * Makes a line chart's filled area reach down to the chart's Y-axis minimum.
 */
package com.lorlemex.herographs.graph

import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class MercuryChartFillFormatter : IFillFormatter {
    /**
     * The data set is ignored; with no provider, the fill stops at 0.
     */
    override fun getFillLinePosition(
            dataSet: ILineDataSet?,
            dataProvider: LineDataProvider?
    ): Float = dataProvider?.yChartMin ?: 0f
}
