package com.lorlemex.view.charts.pieChart

import com.intuit.mint.designsystem.utils.IChartData
import com.lorlemex.shared.R

/**
 * @param sliceBorderColor [Int] A color resource id that defines the border color used around highlighted pie slices.
 */

data class PieChartData(
    val entries: List<PieChartDataEntry>,
    val sliceBorderColor: Int = R.color.mercury_green_02,
) : IChartData
