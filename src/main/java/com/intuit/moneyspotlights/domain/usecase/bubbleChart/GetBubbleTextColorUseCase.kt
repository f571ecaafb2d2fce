/*
 * Picks the bubble text color with the same top-half test as the fill color use case. Top-half
 * points get white text and all others a pink shade, so the text color for an index always matches
 * the fill chosen for that index.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart

import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleTextColorUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetTopHalfValuesUseCase
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import javax.inject.Inject

/**
 * [IGetBubbleTextColorUseCase] implementation
 * @see [IGetBubbleTextColorUseCase]
 */
class GetBubbleTextColorUseCase @Inject constructor(
    private val getDataPointUseCase: IGetDataPointUseCase,
    private val getTopHalfValuesUseCase: IGetTopHalfValuesUseCase,
) : IGetBubbleTextColorUseCase {

    override fun invoke(
        spotlight: MoneySpotlight,
        index: Int,
    ): Int {
        val dataPoint = getDataPointUseCase.invoke(spotlight, index)
        val topDataPoints = getTopHalfValuesUseCase.invoke(spotlight)

        // A data point missing at the index is not in the top-half list, so it gets the lower-half
        // color.
        return if (topDataPoints.contains(dataPoint)) {
            R.color.mercury_white
        } else {
            R.color.mercury_pink_01
        }
    }

}
