/*
 * Bundles a spotlight with its chart data and an optional category list that defaults to null.
 */
package com.intuit.moneyspotlights.data.model

import com.intuit.mint.designsystem.utils.IChartData

data class ChartUIData(
    val spotlight: MoneySpotlight,
    val chartData: IChartData,
    val categoryList: List<Category>? = null
)
