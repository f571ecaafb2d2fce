/*
 * Defines a local data-layer read of MoneySpotlightsNetworkResponse by pairing that type's
 * identifier with a local-cache-first retrieval policy and a runtime class token.
 */
package com.intuit.moneyspotlights.data.repository.datasource.local.datalayer.operation.retrieve

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.moneyspotlights.data.model.MoneySpotlightsNetworkResponse
import com.intuit.moneyspotlights.data.repository.datasource.remote.datalayer.identifier.MoneySpotlightsDataIdentifier

class RetrieveMoneySpotlightsData: RetrievalOperation<MoneySpotlightsNetworkResponse> {

    override val dataIdentifier: DataIdentifier<MoneySpotlightsNetworkResponse> =
        MoneySpotlightsDataIdentifier()
    override val retrievalPolicy: DataRetrievalPolicy = DataRetrievalPolicy.LocalCacheFirst()

    /**
     * The custom getter returns the class literal on every read, which supplies the response type
     * at runtime because the generic parameter is erased on the JVM.
     */
    override val dataTypeClass: Class<MoneySpotlightsNetworkResponse> get() {
        return MoneySpotlightsNetworkResponse::class.java
    }
}
