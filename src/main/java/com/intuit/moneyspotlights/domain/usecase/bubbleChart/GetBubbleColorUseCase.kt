/*
 * Picks the bubble fill color for one data point. Points in the top half of the data set by amount
 * get one pink shade, and all other points get another.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart

import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleColorUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetTopHalfValuesUseCase
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import javax.inject.Inject

/**
 * [IGetBubbleColorUseCase] implementation
 * @see [IGetBubbleColorUseCase]
 */
class GetBubbleColorUseCase @Inject constructor(
    private val getDataPointUseCase: IGetDataPointUseCase,
    private val getTopHalfValuesUseCase: IGetTopHalfValuesUseCase,
) : IGetBubbleColorUseCase {

    override fun invoke(
        spotlight: MoneySpotlight,
        index: Int,
    ): Int {
        val dataPoint = getDataPointUseCase.invoke(spotlight, index)
        val topDataPoints = getTopHalfValuesUseCase.invoke(spotlight)

        // The membership test relies on ChartDataPoint equality. A missing data point never
        // matches and gets the lower-half color. Equal points all match as soon as any one of them
        // falls in the top half.
        return if (topDataPoints.contains(dataPoint)) {
            R.color.mercury_pink_02
        } else {
            R.color.mercury_pink_04
        }
    }

}
