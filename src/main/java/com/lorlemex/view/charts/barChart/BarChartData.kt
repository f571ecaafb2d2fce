package com.lorlemex.view.charts.barChart

import com.intuit.mint.designsystem.utils.IChartData

/**
 * Data object class that wraps a list of bar chart data entries.
 */
data class BarChartData(val entries: List<BarChartDataEntry>) : IChartData
