/*
 * Supplies the fixed string key that identifies money spotlights network responses to the data
 * layer, as a DataIdentifier for MoneySpotlightsNetworkResponse.
 */
package com.intuit.moneyspotlights.data.repository.datasource.remote.datalayer.identifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.moneyspotlights.data.model.MoneySpotlightsNetworkResponse

internal class MoneySpotlightsDataIdentifier : DataIdentifier<MoneySpotlightsNetworkResponse> {

    override val uniqueIdentifier get() = "RepositoryDataIdentifier.MoneySpotlights.GetMoneySpotlights"
}
