/*
 * Base for spotlight data sources; its helper maps a result's error message, empty if null, and
 * status name.
 */
package com.intuit.moneyspotlights.data.repository.datasource

import com.lorlemex.data.OperationResult

abstract class BaseMoneySpotlightsDataSource : IMoneySpotlightsDatasource {
    protected fun <T> OperationResult<T>.getEventMap() = mapOf(
        "error" to this.errorMessage.orEmpty(),
        "status" to this.status.name
    )
}
