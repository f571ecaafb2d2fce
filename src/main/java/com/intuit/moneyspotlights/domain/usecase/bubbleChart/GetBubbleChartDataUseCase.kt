/*
 * Turns each entry of a spotlight's data set into one bubble chart entry, using the entry's
 * position in the list as its x position. The label, bubble color and text color each come from a
 * separate injected use case called with the same spotlight and index. Each entry's styling is
 * therefore worked out against the whole data set. A null data set produces chart data with no
 * entries.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart

import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleColorUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleTextColorUseCase
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.lorlemex.view.charts.bubbleChart.BubbleChartData
import com.lorlemex.view.charts.bubbleChart.BubbleChartEntry
import javax.inject.Inject

/**
 * [IGetBubbleChartDataUseCase] implementation
 * @see [IGetBubbleChartDataUseCase]
 */
class GetBubbleChartDataUseCase @Inject constructor(
    private val getBubbleLabelUseCase: IGetBubbleLabelUseCase,
    private val getBubbleColorUseCase: IGetBubbleColorUseCase,
    private val getBubbleTextColorUseCase: IGetBubbleTextColorUseCase,
) : IGetBubbleChartDataUseCase {
    override fun getChartFormattedData(spotlight: MoneySpotlight): BubbleChartData {
        val chartEntries = mutableListOf<BubbleChartEntry>()
        // The value uses toInt, which truncates toward zero, while the label use case rounds. For
        // example, 12.9 gives a value of 12 but a label of $13. A null amount or categoryId stays
        // null.
        spotlight.dataSet?.forEachIndexed { index, entry ->
            chartEntries.add(
                BubbleChartEntry(
                    xPos = index,
                    value = entry.amount?.toInt(),
                    label = getBubbleLabelUseCase.invoke(spotlight, index),
                    id = entry.categoryId?.toLong(),
                    bubbleColorResId = getBubbleColorUseCase.invoke(spotlight, index),
                    textColorResId = getBubbleTextColorUseCase.invoke(spotlight, index),
                )
            )
        }
        return BubbleChartData(entries = chartEntries)
    }
}
