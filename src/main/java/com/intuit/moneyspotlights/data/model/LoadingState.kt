/*
 * UI state for loading, whose chart list is empty by default.
 */
package com.intuit.moneyspotlights.data.model

data class LoadingState(
    override val chartUIDataList : List<ChartUIData> = emptyList(),
) : MoneySpotlightUIState
