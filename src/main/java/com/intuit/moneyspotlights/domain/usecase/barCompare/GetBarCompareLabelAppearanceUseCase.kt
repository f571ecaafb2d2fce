/*
 * Produces the top-line label appearance for one bar of the overlapped comparison chart. It looks
 * up the data point at the index through the injected data-point use case.
 */
package com.intuit.moneyspotlights.domain.usecase.barCompare

import com.intuit.mint.designsystem.charts.barChart.MintOverlappedBarChart
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces.IGetBarCompareLabelAppearanceUseCase
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import javax.inject.Inject

class GetBarCompareLabelAppearanceUseCase @Inject constructor(
    private val getDataPointUseCase: IGetDataPointUseCase,
) : IGetBarCompareLabelAppearanceUseCase {
    override fun invoke(
        data: MoneySpotlight,
        index: Int,
    ): MintOverlappedBarChart.LabelAppearance =
        getDataPointUseCase.invoke(data, index)?.let {
            MintOverlappedBarChart.LabelAppearance(
                topLineText = it.label.orEmpty()
            )
        } ?: MintOverlappedBarChart.LabelAppearance()

}
