/*
 * Sealed UI state type; every implementation must expose a chart data list.
 */
package com.intuit.moneyspotlights.data.model

sealed interface MoneySpotlightUIState{
    val chartUIDataList: List<ChartUIData>
}
