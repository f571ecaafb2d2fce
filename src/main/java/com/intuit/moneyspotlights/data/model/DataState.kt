/*
 * UI state that carries a list of chart data entries.
 */
package com.intuit.moneyspotlights.data.model

data class DataState(
    override val chartUIDataList: List<ChartUIData>
) : MoneySpotlightUIState
