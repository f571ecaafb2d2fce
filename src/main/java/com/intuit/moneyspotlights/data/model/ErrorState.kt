/*
 * UI state for failure; its chart list defaults to empty rather than null.
 */
package com.intuit.moneyspotlights.data.model

data class ErrorState(
    override val chartUIDataList: List<ChartUIData> = emptyList()
) : MoneySpotlightUIState
