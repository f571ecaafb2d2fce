/*
 * No-spending UI state whose chart data list defaults to empty.
 */
package com.intuit.moneyspotlights.data.model

data class NoSpendingState(
    override val chartUIDataList: List<ChartUIData> = emptyList()
) : MoneySpotlightUIState
