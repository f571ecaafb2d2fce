package com.lorlemex.view.charts.bubbleChart

import com.intuit.mint.designsystem.utils.IChartData

/** The bubbles of a bubble chart, one entry a bubble. */
data class BubbleChartData(val entries: List<BubbleChartEntry>) : IChartData
