/*
 * Builds the settings for an overlapped two-bar comparison chart from a spotlight's data set. It
 * reads the two amounts straight from the list. For each bar's top label, it calls the injected
 * label-appearance use case with the same index it used for that bar's value, so each label stays
 * paired with its bar. A null data set returns null, while a list of any other size returns
 * default settings.
 */
package com.intuit.moneyspotlights.domain.usecase.barCompare

import com.intuit.mint.designsystem.charts.barChart.MintOverlappedBarChart
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces.IGetBarCompareDataUseCase
import com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces.IGetBarCompareLabelAppearanceUseCase
import javax.inject.Inject

class GetBarCompareDataUseCase @Inject constructor(
    private val getLabelAppearanceUseCase: IGetBarCompareLabelAppearanceUseCase,
) : IGetBarCompareDataUseCase {
    override fun getChartFormattedData(spotlight: MoneySpotlight): MintOverlappedBarChart.OverlappedBarChartSettings? {
        return if (spotlight.dataSet == null) null
        else {
            // Only a list of exactly two points fits the left and right pairing. Empty, single or
            // longer lists fall back to default settings and are not cut down to two.
            if (spotlight.dataSet?.size == 2) {
                // Index 1 is the base (left) bar and index 0 the overlapped (right) bar; a missing
                // amount is drawn as 0f. The renderer always rounds the bar tops.
                MintOverlappedBarChart.OverlappedBarChartSettings(
                    data = MintOverlappedBarChart.OverlappedBarChartData(
                        leftBarValue = spotlight.dataSet?.get(1)?.amount?.toFloat() ?: 0f,
                        rightBarValue = spotlight.dataSet?.get(0)?.amount?.toFloat() ?: 0f,
                    ),
                    leftLabelAppearance = getLabelAppearanceUseCase.invoke(spotlight, 1),
                    rightLabelAppearance = getLabelAppearanceUseCase.invoke(spotlight, 0),
                    barAppearance = MintOverlappedBarChart.BarAppearanceSettings(
                        rightBarColor = R.color.mercury_gray_06,
                    )
                )
            } else MintOverlappedBarChart.OverlappedBarChartSettings()
        }
    }
}
